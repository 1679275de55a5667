/*
 * Picks the image source for shared web content and hands the bitmap on, as a no-argument
 * function. An embedded base64 image counts as usable when it decodes to a bitmap with positive
 * size and an ARGB_8888 or RGB_565 config. A usable image is resized and saved by a
 * ResizeAndSaveRunnable posted to TaskExecutor, and ShareCallback then passes the saved path to
 * PublishBitmapCallback. In every other case Glide loads sharedImageUrlStr into LuaImageTarget.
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

/**
 * Same flow as the WeChat share task, but it posts the content through PublishBitmapCallback or
 * LuaImageTarget.
 */
internal class PostContentImageTask(
    private val width: Int,
    private val height: Int,
    private val activity: Activity,
    private val shareWeb: ShareWeb?,
    private val showToast: Boolean
) : () -> Unit {

    override fun invoke() {
        val activityRef = WeakReference(activity)
        // Use the embedded base64 image when it decodes to a usable bitmap, otherwise load the URL
        if (!shareWeb?.sharedImageDataStr.isNullOrEmpty()) {
            val data = try {
                // Malformed base64 throws IllegalArgumentException, and turning it into null sends
                // the task down the URL path.
                android.util.Base64.decode(shareWeb?.sharedImageDataStr, Base64.DEFAULT)
            } catch (e: IllegalArgumentException) {
                null
            }
            val bit = if (data != null) BitmapFactory.decodeByteArray(data, 0, data.size) else null
            // A failed decode gives null here. A bitmap in any other config, such as ALPHA_8, also
            // falls through to Glide.
            if (bit != null && bit.width > 0 && bit.height > 0 && (bit.config == Bitmap.Config.ARGB_8888 || bit.config == Bitmap.Config.RGB_565)) {
                val title = shareWeb?.title ?: ""
                val onSaved = PublishBitmapCallback(activityRef, bit, activity)
                // ShareCallback has no branch for the "postContent" channel, so onSaved receiving
                // the path is the only effect.
                val callback = ShareCallback(onSaved, WeakReference(activity), "postContent", showToast)
                TaskExecutor.post(ResizeAndSaveRunnable(showToast, bit, title, callback))
                return
            }
        }

        Glide.with(activity)
            .asBitmap()
            .load(shareWeb?.sharedImageUrlStr)
            .apply({ -> RequestOptions.overrideOf(if (width > 0) width else (androidx.media.b.R()), if (height > 0) height else (UiUtils.dpToPx(688))) }())
            .into(LuaImageTarget(showToast, shareWeb, activity, activityRef))
    }

}
