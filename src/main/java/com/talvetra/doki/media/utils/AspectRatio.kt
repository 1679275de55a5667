/*
 * Describes a width-to-height ratio that sorts by its quotient and can be written to an Android
 * parcel. The shared factory reduces each pair by its greatest common divisor and keeps one cached
 * instance per reduced pair. Parcel reading goes back through that factory, so unparceled ratios
 * come out reduced and shared.
 */
package com.talvetra.doki.media.utils

import android.os.Parcel
import android.os.Parcelable
import androidx.collection.SparseArrayCompat

/**
 * Immutable class for describing width to height ratios.
 */
class AspectRatio(
    @JvmField val width: Int,
    @JvmField val height: Int
) :
    Comparable<AspectRatio>, Parcelable {

    class Factory {
        /**
         * Euclid's loop leaves the greatest common divisor in d; for 1920 by 1080 it is 120,
         * giving 16:9, which is then looked up and stored on a miss.
         */
        fun obtain(width: Int, height: Int): AspectRatio {
            var d = width
            var n = height
            while (n != 0) {
                val temp = d % n
                d = n
                n = temp
            }
            val gcd = d
            val w = width / gcd
            val h = height / gcd
            // Instances are cached by reduced width, then by reduced height
            var ar2 = cache.get(w)
            // There is no row for this reduced width yet, so the row and its first entry are
            // created together.
            if (ar2 == null) {
                val ar = AspectRatio(w, h)
                val array = SparseArrayCompat<AspectRatio>()
                array.put(h, ar)
                cache.put(w, array)
                return ar
            }
            var ar = ar2.get(h)
            if (ar == null) {
                ar = AspectRatio(w, h)
                ar2.put(h, ar)
            }
            return ar
        }
    }

    override operator fun compareTo(other: AspectRatio): Int {
        // Unequal ratios are ordered by float width over height, so 16:9 (about 1.78) against 4:3
        // (about 1.33) gives 1.
        return if (equals(other)) {
            0
        } else if (width.toFloat() / height - other.width
                .toFloat() / other.height > 0
        ) {
            1
        } else {
            -1
        }
    }

    override fun equals(other: Any?): Boolean {
        if (null == other) {
            return false
        }
        if (this === other) {
            return true
        }
        return if (other is AspectRatio) {
            width == other.width && height == other.height
        } else false
    }

    override fun hashCode(): Int {
        // Rotate width by 16 bits, then mix in height
        val rBits = width ushr 16 or (width shl 16)
        return rBits xor height
    }

    override fun toString(): String {
        return "$width:$height"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Width goes before height, the order in which createFromParcel reads them back.
        dest.writeInt(width)
        dest.writeInt(height)
    }

    companion object {

        @JvmField
        val factory: Factory = Factory()
        @JvmField
        val cache: SparseArrayCompat<SparseArrayCompat<AspectRatio>> = SparseArrayCompat(16)

        @JvmField
        val CREATOR: Parcelable.Creator<AspectRatio> = object : Parcelable.Creator<AspectRatio> {
            override fun createFromParcel(source: Parcel): AspectRatio? {
                val width = source.readInt()
                val height = source.readInt()
                return factory.obtain(width, height)
            }

            override fun newArray(size: Int): Array<AspectRatio?> {
                return arrayOfNulls(size)
            }
        }
    }
}
