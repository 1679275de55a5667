/*
 * A media entry holding a remote url, an add time and a local path, parceled by hand so that
 * addTime may be null.
 */
package com.normelix.gartalor.provider

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class MediaFileData(
    @Expose
    var url: String? = "", // 网络Url
    @Expose
    var addTime: Long? = 0L, // 添加时间
    @Expose
    var path: String? = "" // 本地路径
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        // A leading 0/1 flag marks whether addTime is present
        val addTime = this.addTime
        if (addTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(addTime)
        }
        // path is written after the addTime block, so the creator must read it last.
        out.writeString(path)
    }

    class MediaFileCreator : Parcelable.Creator<MediaFileData> {
        /**
         * Reads the fields in the order writeToParcel wrote them. A 0 flag gives a null addTime
         * without reading a long, while a 1 flag followed by 1700 reads back 1700.
         */
        override fun createFromParcel(parcel: Parcel): MediaFileData {
            return MediaFileData(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()
            )
        }

        override fun newArray(i: Int): Array<MediaFileData?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaFileData> = MediaFileCreator()
    }
}
