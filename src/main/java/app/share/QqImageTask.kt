/*
 * Chooses where a QQ share image comes from. An embedded base64 image that decodes to a bitmap
 * with positive size and an ARGB_8888 or RGB_565 config goes straight to saveLuaImage with the
 * "QQ" channel and the title, or "" when there is no title. Otherwise Glide loads
 * sharedImageUrlStr into QqShareTarget.
 */
package app.share

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import app.dimen.UiUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galravan.photonim.imbase.chat.ShareWeb

internal class QqImageTask(
    private val width: Int,
    private val height: Int,
    private val activity: Activity,
    private val shareWeb: ShareWeb?,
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
                saveLuaImage(bit, showToast, shareWeb?.title ?: "","QQ", activity)
                return
            }
        }

        Glide.with(activity)
            .asBitmap()
            .load(shareWeb?.sharedImageUrlStr)
            .apply({ -> RequestOptions.overrideOf(if (width > 0) width else (androidx.media.b.R()), if (height > 0) height else (UiUtils.dpToPx(688))) }())
            .into(QqShareTarget(showToast, shareWeb, activity))
    }

}
