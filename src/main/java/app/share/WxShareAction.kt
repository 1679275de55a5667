package app.share

import android.graphics.Bitmap

/**
 * Runs once the image is saved: shares the saved file to WeChat through saveBitmap, with the
 * bitmap as fallback content. scene is the share type saveBitmap maps to a WeChat scene.
 */
class WxShareAction(
    private val bitmap: Bitmap,
    private val scene: Int,
) : (String) -> Unit {
    override fun invoke(path: String) {
        saveBitmap(bitmap, scene, path)
    }
}
