/*
 * Turns a saved image path into a publish request. When called with the path, it describes the
 * file using the held bitmap's size and opens the publish screen from startActivity.
 */
package app.share

import android.app.Activity
import android.graphics.Bitmap
import com.normelix.gartalor.local.bean.LocalMediaWrapper
import com.normelix.gartalor.local.publish.MediaPublishExtras
import com.normelix.gartalor.local.publish.PublishActivity
import java.lang.ref.WeakReference

class PublishBitmapCallback(
    private val activity: WeakReference<Activity>,
    private val bitmap: Bitmap,
    private val startActivity: Activity,
) : (String) -> Unit {
    override fun invoke(path: String) {
        // Returns early, publishing nothing, once the weakly held activity has been collected.
        activity.get() ?: return
        val media = LocalMediaWrapper().apply {
            this.path = path
            mediaType = 1
            // Sizes are stored as strings, e.g. a 1080×1920 bitmap gives height "1920" and width
            // "1080".
            height = bitmap.height.toString()
            width = bitmap.width.toString()
        }
        PublishActivity.startWithExtras(
            startActivity,
            "publish",
            MediaPublishExtras(media, "", null)
        )
    }
}
