/*
 * Wraps one TorleTraData entry with collected and subscribed flags and a background image string,
 * and lets it pass through an Android Parcel. writeToParcel and the Parcel constructor must use
 * the same field order: the nested entry, two flag bytes, then the image string.
 */
package com.normelix.gartalor.local.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import api.RsApi

@Keep
data class TorleTraBean(
    var dailyQuote: TorleTraData? = null,
    var collected: Boolean = false,
    var subscribed: Boolean = false,
    var bgImg: String? = null
) : RsApi(), Parcelable {
    /**
     * Returns the fixed value 1 for every instance.
     */
    override fun getFragmentType(): Int {
        return 1
    }

    /**
     * A flag reads as true for any nonzero byte, so the 1 written for true comes back as true and
     * 0 as false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(TorleTraData::class.java.classLoader),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(dailyQuote, flags)
        parcel.writeByte(if (collected) 1 else 0)
        parcel.writeByte(if (subscribed) 1 else 0)
        parcel.writeString(bgImg)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android finds the Parcelable factory by that field.
     */
    companion object CREATOR : Parcelable.Creator<TorleTraBean> {
        override fun createFromParcel(parcel: Parcel): TorleTraBean {
            return TorleTraBean(parcel)
        }

        override fun newArray(size: Int): Array<TorleTraBean?> {
            return arrayOfNulls(size)
        }
    }


}
