/*
 * Holds a page of comments with remain, len and total counters and a transmit string, and parcels
 * them by hand. writeToParcel and createFromParcel must mirror each other exactly. Each nullable
 * value is preceded by a 0/1 flag. The list is written as its size followed by each Comment's own
 * writeToParcel output, and Comment.CREATOR reads that output back in the same order.
 */
package com.normelix.gartalor.share

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class CommentList(
    @Expose
    var list: List<Comment>? = null,
    @Expose
    var remain: Int? = null,
    @Expose
    var transmit: String? = null,
    @Expose
    var len: Int? = null,
    @Expose
    var total: Int? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null list writes only a 0 flag, while an empty list writes 1 and then size 0, so null
        // and empty stay distinct after a round trip. Two comments write 1, then 2, then both
        // comments' fields.
        if (list == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(list!!.size)
            list!!.forEach {
                // The comment is written inline rather than through writeParcelable, so no class
                // name is stored and the reader has to call Comment.CREATOR directly.
                it.writeToParcel(out, flags)
            }
        }
        if (remain == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(remain!!)
        }
        out.writeString(transmit)
        if (len == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(len!!)
        }
        if (total == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(total!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<CommentList> {
        override fun createFromParcel(parcel: Parcel): CommentList {
            val shareAfterPublishConfig = parcel.run {
                val hasList = readInt()
                val list: List<Comment>?
                if (hasList == 0) {
                    list = null
                } else {
                    val size = readInt()
                    list = ArrayList(size)
                    // The loop consumes exactly the size read above, leaving the parcel positioned
                    // at the remain flag.
                    for (i in 0 until size) {
                        val c = Comment.CREATOR.createFromParcel(this)
                        list.add(c)
                    }
                }
                // The flag is read first, and when it is 0 the value int was never written, so it
                // must not be read.
                val remain = if (readInt() == 0) null else readInt()
                val transmit = readString()
                val len = if (readInt() == 0) null else readInt()
                val total = if (readInt() == 0) null else readInt()
                CommentList(list, remain, transmit, len, total)
            }
            return shareAfterPublishConfig
        }

        override fun newArray(size: Int): Array<CommentList?> {
            return arrayOfNulls(size)
        }
    }
}
