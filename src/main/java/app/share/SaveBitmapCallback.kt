/*
 * Forwards a received file path, with the held bitmap and share type, to saveBitmap.
 */
package app.share

import android.graphics.Bitmap

class SaveBitmapCallback(
    private val bitmap: Bitmap,
    private val shareType: Int,
) : (String) -> Unit {
    override fun invoke(path: String) {
        saveBitmap(bitmap, this.shareType, path)
    }
}
