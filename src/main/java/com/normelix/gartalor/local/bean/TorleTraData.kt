/*
 * Holds one dated entry with an id, time, weekday text, referenced post and user ids, an action
 * string and nested resources, and lets it pass through a Parcel. writeToParcel writes the six
 * strings and then the resources object, and the Parcel constructor reads them back in that same
 * order.
 */
package com.normelix.gartalor.local.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TorleTraData(
    var id: String? = null,
    var time: String? = null,
    var dayOfWeekDesc: String? = null,
    var refPostId: String? = null,
    var refUserId: String? = null,
    var action: String? = "",
    var resources: TorleTraResourcesData? = null
) : Parcelable {
    /**
     * All six reads are positional strings, so swapping any two would put a value in the wrong
     * field without any error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(TorleTraResourcesData::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(time)
        parcel.writeString(dayOfWeekDesc)
        parcel.writeString(refPostId)
        parcel.writeString(refUserId)
        // A null action is written as null, so it comes back as null and not as the empty default.
        parcel.writeString(action)
        parcel.writeParcelable(resources, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TorleTraData> {
        override fun createFromParcel(parcel: Parcel): TorleTraData {
            return TorleTraData(parcel)
        }

        override fun newArray(size: Int): Array<TorleTraData?> {
            return arrayOfNulls(size)
        }
    }


}
