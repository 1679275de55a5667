/*
 * Carries an invite URL, a background URL and a type string, serialized by Gson under their own
 * names and passed between Android components as a Parcelable. writeToParcel and CREATOR must
 * handle the three strings in the same order.
 */
package com.normelix.gartalor.share

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ShareGuideResp(@Expose @SerializedName("inviteUrl") var inviteUrl: String? = null,
                          @Expose @SerializedName("bgUrl") var bgUrl: String? = null,
                          @Expose @SerializedName("type") var type: String? = null): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(inviteUrl)
        out.writeString(bgUrl)
        out.writeString(type)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShareGuideResp> {
            override fun createFromParcel(parcel: Parcel): ShareGuideResp {
                // Reads the strings back in the order writeToParcel wrote them (inviteUrl, bgUrl,
                // type); changing the order on one side only would swap the fields.
                return ShareGuideResp(parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<ShareGuideResp?> {
                return arrayOfNulls(size)
            }
        }
    }
}
