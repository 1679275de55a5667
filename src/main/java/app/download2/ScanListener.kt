/*
 * After each scan finishes, counts the file in savedCount and calls saveNextImage, chaining the
 * downloads. path and uri are ignored, so a file is counted even when the scan returns no uri.
 */
package app.download2

import android.media.MediaScannerConnection
import android.net.Uri

import com.normelix.gartalor.local.download.DownloadImageActivity

class ScanListener(private val activity: DownloadImageActivity) : MediaScannerConnection.OnScanCompletedListener {

    override fun onScanCompleted(path: String?, uri: Uri?) {
        activity.savedCount = activity.savedCount + 1
        activity.saveNextImage()
    }
}
