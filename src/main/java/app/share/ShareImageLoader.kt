/*
 * Loads the shared image of a ShareWeb and hands it on to be saved or shared. Inline base64 data
 * is tried first and, if it decodes to a usable bitmap, goes to saveLuaImage. Otherwise Glide
 * loads sharedImageUrlStr at a bounded size into SavePicTarget.
 */
package app.share

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galravan.photonim.imbase.chat.ShareWeb
import app.dimen.UiUtils

class ShareImageLoader(
    private val width: Int,
    private val height: Int,
    private val activity: Activity,
    private val web: ShareWeb?,
    private val savePic: Boolean,
) : () -> Unit {
    override fun invoke() {
        val base64 = web?.sharedImageDataStr
        if (!base64.isNullOrEmpty()) {
            // Malformed base64 yields an empty array, which decodes to a null bitmap and so falls
            // through to the URL load.
            val content: ByteArray = try { Base64.decode(web?.sharedImageDataStr, Base64.DEFAULT) } catch (e: IllegalArgumentException) { ByteArray(0) }
            val bitmap = BitmapFactory.decodeByteArray(content, 0, content.size)
            if (bitmap != null && bitmap.width > 0 && bitmap.height > 0) {
                val config = bitmap.config
                // Bitmaps in any other configuration also fall through to the URL load.
                if (config == Bitmap.Config.ARGB_8888 || config == Bitmap.Config.RGB_565) {
                    val toast = web?.title ?: ""
                    saveLuaImage(bitmap, this.savePic, toast, "savePic", activity)
                    // Returning here keeps the URL load from running after inline data was used.
                    return
                }
            }
        }
        val request = Glide.with(activity)
            .asBitmap()
            .load(web?.sharedImageUrlStr)
        val defaultWidth: Int = androidx.media.b.R()
        val w = if (width > 0) width else defaultWidth
        // Non-positive sizes take defaults, e.g. height 0 becomes 688 dp converted to pixels.
        val defaultHeight: Int = UiUtils.dpToPx(688)
        val h = if (height > 0) height else defaultHeight
        request.apply(RequestOptions.overrideOf(w, h)).into(SavePicTarget(this.savePic, web, activity))

    }
}
