/*
 * Carries one interaction bubble tip for a feed, read by Gson and passed between Android
 * components through a Parcel; writeToParcel and createFromParcel must keep the same field order
 * and the same null flags.
 */
package com.normelix.gartalor.share

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class InteractionTip(
    @Expose @SerializedName("bubbleSize") var bubbleSize: Int? = null,
    @Expose @SerializedName("feedId") var feedId: String? = null,
    @Expose @SerializedName("feedImage") var feedImage: String? = null,
    @Expose @SerializedName("feedTime") var feedTime: Long? = null,
    @Expose @SerializedName("index") var index: String? = null
) : Parcelable {

    // Nullable numbers are written as a 0/1 presence flag followed by the value
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Copied to a local so the null check smart-casts the mutable property.
        val bubbleSize = bubbleSize
        if (bubbleSize == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(bubbleSize)
        }
        // Strings need no flag because writeString and readString carry null themselves.
        out.writeString(feedId)
        out.writeString(feedImage)
        val feedTime = feedTime
        if (feedTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(feedTime)
        }
        out.writeString(index)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InteractionTip> {
        override fun createFromParcel(parcel: Parcel): InteractionTip {
            // Arguments are evaluated in order, so each readInt flag is read just before its
            // value, matching writeToParcel; reordering them would misalign every later read.
            return InteractionTip(
                bubbleSize = if (parcel.readInt() == 0) null else parcel.readInt(),
                feedId = parcel.readString(),
                feedImage = parcel.readString(),
                feedTime = if (parcel.readInt() == 0) null else parcel.readLong(),
                index = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InteractionTip?> {
            return arrayOfNulls(size)
        }
    }
}
