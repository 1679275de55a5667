/*
 * Gives the picture preview a listener that ignores deletions and declines long-press downloads by
 * returning false.
 */
package app.publish2

import android.content.Context
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener

/**
 * 空回调实现，用于屏蔽图片预览中未实现的回调
 */
class EmptyMediaCallback : OnExternalPreviewEventListener {
    override fun onPreviewDelete(position: Int) {
    }
    override fun onLongPressDownload(context: Context, media: LocalMedia): Boolean = false
}
