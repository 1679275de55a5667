/*
 * Prepares an image for a Wx share to the given scene. An embedded base64 image that decodes to a
 * bitmap with positive size and an ARGB_8888 or RGB_565 config is resized and saved by a
 * ResizeAndSaveRunnable on TaskExecutor. ShareCallback then hands the saved path to a
 * WxShareAction holding that bitmap and scene. Anything else makes Glide load sharedImageUrlStr
 * into WxShareTarget with the same scene.
 */
package app.share

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import app.dimen.UiUtils
import app.image2.ResizeAndSaveRunnable
import com.galravan.photon.im.util.TaskExecutor
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galravan.photonim.imbase.chat.ShareWeb
import java.lang.ref.WeakReference

internal class ShareImageTask(
    private val activity: Activity,
    private val scene: Int,
    private val shareWeb: ShareWeb?,
    private val width: Int,
    private val height: Int,
    private val showToast: Boolean
) : () -> Unit {

    override fun invoke() {
        // Use the embedded base64 image when it decodes to a usable bitmap, otherwise load the URL
        if (!shareWeb?.sharedImageDataStr.isNullOrEmpty()) {
            val data = try {
                android.util.Base64.decode(shareWeb?.sharedImageDataStr, Base64.DEFAULT)
            } catch (e: IllegalArgumentException) {
                null
            }
            val bit = if (data != null) BitmapFactory.decodeByteArray(data, 0, data.size) else null
            if (bit != null && bit.width > 0 && bit.height > 0 && (bit.config == Bitmap.Config.ARGB_8888 || bit.config == Bitmap.Config.RGB_565)) {
                val title = shareWeb?.title ?: ""
                val onSaved = WxShareAction(bit, scene)
                val activityRef = WeakReference(activity)
                // ShareCallback has no "Wx" branch, so its only effect is calling onSaved with the
                // path. The activity is held only weakly.
                val callback = ShareCallback(onSaved, activityRef, "Wx", showToast)
                TaskExecutor.post(ResizeAndSaveRunnable(showToast, bit, title, callback))
                return
            }
        }

        Glide.with(activity)
            .asBitmap()
            .load(shareWeb?.sharedImageUrlStr)
            .apply({ -> RequestOptions.overrideOf(if (width > 0) width else (androidx.media.b.R()), if (height > 0) height else (UiUtils.dpToPx(688))) }())
            .into(WxShareTarget(showToast, shareWeb, activity, scene))
    }

}
