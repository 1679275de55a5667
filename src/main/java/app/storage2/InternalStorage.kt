/*
 * Returns an "internal" folder under the app's first external files directory. The path is cached,
 * and on every call the folder and its .nomedia marker are recreated if they are missing.
 */
package app.storage2

import android.content.Context
import androidx.core.content.ContextCompat
import java.io.File

object InternalStorage {

    private var internalDir: File? = null
    private const val NO_MEDIA = ".nomedia"

    fun getInternalDir(context: Context): File {
        if (internalDir == null) {
            val dirs = ContextCompat.getExternalFilesDirs(context, null)
            val external: File = dirs[0] ?: context.getExternalFilesDir(null)
            internalDir = File(external, "internal")
        }
        val dir = internalDir!!
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // The .nomedia file tells the media scanner to skip this folder, and a failure to create
        // it is ignored.
        val nomedia = File(dir, NO_MEDIA)
        if (!nomedia.exists()) {
            try {
                nomedia.createNewFile()
            } catch (_: Exception) {
            }
        }
        return dir
    }
}
