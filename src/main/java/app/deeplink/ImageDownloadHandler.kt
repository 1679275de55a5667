/*
 * Ignores its params and starts the image download screen on top of the calling activity, for any
 * input.
 */
package app.deeplink

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.normelix.gartalor.local.download.DownloadImageActivity

/**
 * Opens the DownloadImageActivity.
 */
class ImageDownloadHandler : ActivityStateCallback {
    override fun onSaveInstanceState(activity: Activity, params: Bundle) {
        activity.startActivity(Intent(activity, DownloadImageActivity::class.java))
    }
}
