/*
 * Sets saving before calling saveNextImage, so DownloadItemClickListener refuses selection changes
 * from the first save on.
 */
package app.download2

import com.normelix.gartalor.local.download.DownloadImageActivity

class MarkDownloadingLambda(private val activity: DownloadImageActivity) : () -> Unit {

    override fun invoke() {
        activity.saving = true
        activity.saveNextImage()
    }
}
