/*
 * Serializable picture or video entry that toLocalMedia turns into a LocalMedia for the picture
 * library. Width and height are stored as strings and parsed by tryInt, so bad text becomes 0; a
 * missing mimeType is set to video/mp4 only when the text after the last dot of the chosen path
 * matches mp4.
 */
package com.normelix.gartalor.local.bean

import androidx.annotation.Keep
import com.luck.picture.lib.entity.LocalMedia
import java.io.Serializable
import com.galravan.photonim.imbase.utils.StringUtils

@Keep
class LocalMediaWrapper : Serializable {
    companion object {
        const val MEDIA_TYPE_PIC = 1
        const val MEDIA_TYPE_VIDEO = 2
    }

    var videoDuration = 0f // 视频时长
    /**
     * Copied unchanged into chooseModel; isPic is true only while this equals MEDIA_TYPE_PIC.
     */
    var mediaType = MEDIA_TYPE_PIC
    var path: String = ""
    var size: String = ""
    /**
     * Parsed by tryInt, so an empty or non-numeric value becomes 0 in LocalMedia.
     */
    var width: String = ""
    var height: String = ""
    var cover: String = ""
    var guid: String = ""
    var pic: String = ""
    var mimeType = ""

    var mediaRemoteUrl = "" //媒体远程url，可以是图片，可以是视频
    var localMediaId: String = ""//本地媒体id

    val isPic: Boolean get() = mediaType == MEDIA_TYPE_PIC

    fun toLocalMedia(): LocalMedia {
        return LocalMedia().also {
            it.chooseModel = mediaType
            // A non-empty remote URL takes priority over the local path for both path and realPath.
            it.path = if (StringUtils.isEmpty(mediaRemoteUrl)) path else mediaRemoteUrl
            it.realPath = if (StringUtils.isEmpty(mediaRemoteUrl)) path else mediaRemoteUrl
            it.width = tryInt(width)
            it.height = tryInt(height)
            it.mimeType = mimeType
            // A supplied mimeType is never overwritten; only an empty one triggers the extension
            // check.
            if (StringUtils.isEmpty(it.mimeType)) {
                try {
                    // 无 mimeType 时按文件扩展名推断
                    val type = it.path.substring(it.path.lastIndexOf(".") + 1)
                    // With no dot, lastIndexOf gives -1, so the whole path string is compared.
                    if (StringUtils.equalsTo(type, "mp4")) {
                        it.mimeType = "video/mp4"
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Returns def when parsing throws, so "1080" gives 1080 while "" or "12px" give 0.
     */
    private fun tryInt(text: String, def: Int = 0): Int {
        return try {
            Integer.parseInt(text)
        } catch (e: Exception) {
            def
        }
    }
}
