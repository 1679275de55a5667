/*
 * Holds avatar commit fields that Gson fills from JSON. Code outside this class can only read
 * them. When parceled it writes a single int and rebuilds an empty instance.
 */
package com.talvetra.camera.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class AvatarCommitInfo() : Parcelable {
    @SerializedName(value = "orgGuid")

    var orgGuid: String? = null
        /**
         * A private setter still lets Gson fill the field by reflection, since Gson writes fields
         * directly rather than calling setters.
         */
        private set
    @SerializedName(value = "resultGuid")
    var resultGuid: String? = null
        private set

    @SerializedName(value = "resourceType")
    var resourceType: String? = null
        private set

    @SerializedName(value = "expressionType")
    var expressionType: String? = null
        private set
    @SerializedName(value = "scene")
    var scene: String? = null
        private set

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes only a marker int and none of the five fields.
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<AvatarCommitInfo> {
        override fun createFromParcel(parcel: Parcel): AvatarCommitInfo {
            // Reads back the marker int so the parcel position stays aligned. The returned
            // instance has every field null.
            parcel.readInt()
            return AvatarCommitInfo()
        }

        override fun newArray(size: Int): Array<AvatarCommitInfo?> {
            return arrayOfNulls(size)
        }
    }
}
