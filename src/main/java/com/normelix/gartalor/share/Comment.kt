/*
 * Holds one comment as nullable Gson-exposed fields and carries it across Android Parcels.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order. createTime
 * travels behind an int presence flag, and both users travel as Serializable objects.
 */
package com.normelix.gartalor.share

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class Comment(
    @Expose
    var content: String? = null,
    @Expose
    var avatarGoto: String? = null,
    @Expose
    var timeDesc: String? = null,
    @Expose
    var createTime: Long? = null,
    @Expose
    var commentId: String? = null,
    @Expose
    var user: UserModel? = null,
    @Expose
    var replyUser: UserModel? = null,
    @Expose
    var canReply: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(content)
        out.writeString(avatarGoto)
        out.writeString(timeDesc)
        // A nullable Long has no direct parcel form, so a 0/1 flag goes first. A null createTime
        // writes only 0, while 42 writes 1 and then 42.
        if (createTime == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(createTime!!)
        }
        out.writeString(commentId)
        // writeSerializable accepts only a Serializable, so UserModel must implement it. A null
        // user is written as null and comes back as null through the nullable casts below.
        out.writeSerializable(user)
        out.writeSerializable(replyUser)
        out.writeString(canReply)
    }

    companion object CREATOR : Parcelable.Creator<Comment> {
        override fun createFromParcel(parcel: Parcel): Comment {
            val content = parcel.readString()
            val avatarGoto = parcel.readString()
            val timeDesc = parcel.readString()
            // Reads the flag that writeToParcel wrote. Any nonzero flag means a Long follows, and
            // 0 means nothing was written.
            val createTime = if (parcel.readInt() == 0) null else parcel.readLong()
            val commentId = parcel.readString()
            val user = parcel.readSerializable() as UserModel?
            val replyUser = parcel.readSerializable() as UserModel?
            val canReply = parcel.readString()
            return Comment(content, avatarGoto, timeDesc, createTime, commentId, user, replyUser, canReply)
        }

        override fun newArray(size: Int): Array<Comment?> {
            return arrayOfNulls(size)
        }
    }
}
