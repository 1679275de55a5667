/*
 * Records the state of an extracted resource folder in an LM JSON file so ResourceExtractor can
 * later tell whether the folder is intact.
 */
package app.resource

import android.content.Context
import com.core.glcore.util.PreferenceUtil
import fileio.writeString
import java.io.File
import java.io.FileFilter
import org.json.JSONObject

internal object ResourceManifest {
    @JvmStatic
    @Throws(Exception::class)
    fun writeManifest(context: Context, resourceDir: File) {
        // Align our cached "lastModified" time to seconds
        val lastModified = System.currentTimeMillis()
        // For example 12345 ms becomes 12000.
        val refreshAt = lastModified / 1000L * 1000L
        val dirs = resourceDir.listFiles(DirectoryFilter)
        val manifest = JSONObject()
        manifest.putOpt("dir", refreshAt)
        // Keys are subdirectory names mapped to their lastModified; plain files such as LM are
        // filtered out, matching the count ResourceExtractor compares.
        for (d in dirs) {
            if (d != null) {
                manifest.putOpt(d.name, d.lastModified())
            }
        }
        // LM is written before the folder time is set, since creating it can change that time and
        // the check needs it to equal the stored dir value.
        val lm = File(resourceDir, "LM")
        if (!lm.exists()) lm.createNewFile()
        lm.writeString(manifest.toString())

        // Set new "resource directory" lastModified
        resourceDir.setLastModified(refreshAt)

        // Assert our "version"
        PreferenceUtil.getEditor(context).putInt("DokiResourceVersionKey", 1).commit()
    }

    /**
     * Accepts only directories; shared with ResourceExtractor so both sides count the same
     * entries.
     */
    object DirectoryFilter : FileFilter {
        override fun accept(pathname: File): Boolean {
            return pathname.isDirectory
        }
    }
}
