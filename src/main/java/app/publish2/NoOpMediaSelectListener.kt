/*
 * A preview event listener that ignores deletions made in the preview.
 */
package app.publish2

import android.content.Context
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener

internal class NoOpMediaSelectListener : OnExternalPreviewEventListener {
    
    override fun onPreviewDelete(position: Int) = Unit
    
    /**
     * Always answers false to a long-press download request.
     */
    override fun onLongPressDownload(context: Context, media: LocalMedia): Boolean = false
    
}
