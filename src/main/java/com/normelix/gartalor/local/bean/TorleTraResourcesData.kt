/*
 * Parcelable data class holding four optional strings for image references and a date colour, so
 * an instance can be written into a Parcel and rebuilt from it.
 */
package com.normelix.gartalor.local.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TorleTraResourcesData(
    var normalImg: String? = null,
    var widgetRectangleImg: String? = null,
    var widgetSquareImg: String? = null,
    var dateColor: String? = null
) : Parcelable {
    /**
     * Reads the strings in the same order that writeToParcel writes them. If one order changes
     * without the other, values land in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun toString(): String {
        return "TorleTraResourcesData(normalImg=$normalImg, widgetRectangleImg=$widgetRectangleImg, widgetSquareImg=$widgetSquareImg, dateColor=$dateColor)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(normalImg)
        parcel.writeString(widgetRectangleImg)
        parcel.writeString(widgetSquareImg)
        parcel.writeString(dateColor)
    }

    /**
     * Returning 0 declares that the contents hold no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion object named CREATOR serves as the static CREATOR field that the Android
     * framework looks up to rebuild instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<TorleTraResourcesData> {
        override fun createFromParcel(parcel: Parcel): TorleTraResourcesData {
            return TorleTraResourcesData(parcel)
        }

        override fun newArray(size: Int): Array<TorleTraResourcesData?> {
            return arrayOfNulls(size)
        }
    }
}
