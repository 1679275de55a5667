/*
 * Describes an item to publish and moves it between Android components as a Parcelable, written
 * and read one field at a time.
 */
package com.normelix.gartalor.publish

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class PublishBean(
    var name: String = "",
    var date: Long = 0,
    var cover: String = "",
    var replaceTime: Int = 0,
    var fileType: Int = 1,
    var duration: Float = 0F,
    var filePath: String = "",
    var releaseId: String = "",
    var predict_info: String = "",
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes all nine fields in constructor order, and PublishBeanCreator must read them in
     * exactly this order. A Parcel carries no field names, so swapping replaceTime and fileType
     * would silently exchange their values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeLong(date)
        out.writeString(cover)
        out.writeInt(replaceTime)
        out.writeInt(fileType)
        out.writeFloat(duration)
        out.writeString(filePath)
        out.writeString(releaseId)
        out.writeString(predict_info)
    }

    class PublishBeanCreator : Parcelable.Creator<PublishBean> {
        /**
         * The !! on each string relies on it having been written non-null, which holds because
         * those properties are non-nullable Strings.
         */
        override fun createFromParcel(parcel: Parcel): PublishBean {
            return PublishBean(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(i: Int): Array<PublishBean?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublishBean> = PublishBeanCreator()
    }
}
