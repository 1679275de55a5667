package app.callback3

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/**
 * Writes a bitmap to a file (the share and save paths end in .jpg, so JPEG unless told). Missing
 * parent folders are made; any failure gives false and leaves no half-written file behind.
 */
object BitmapSaver {

    @JvmStatic
    fun save(bitmap: Bitmap, path: String): Boolean = saveWithFormat(bitmap, path, Bitmap.CompressFormat.JPEG)

    @JvmStatic
    fun saveWithFormat(bitmap: Bitmap, path: String, format: Bitmap.CompressFormat): Boolean {
        val file = File(path)
        return try {
            file.parentFile?.mkdirs()
            val written = FileOutputStream(file).use { out ->
                bitmap.compress(format, 100, out).also { out.flush() }
            }
            if (!written) file.delete()
            written
        } catch (e: Exception) {
            e.printStackTrace()
            file.delete()
            false
        }
    }
}
