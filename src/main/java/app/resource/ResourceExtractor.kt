/*
 * Keeps an unzipped copy of the bundled Internal.Resource.zip asset in internal storage and
 * returns paths into it. extractIfStale first checks the existing copy against the version
 * preference and the LM manifest that ResourceManifest.writeManifest leaves behind; only if a
 * check fails does it copy the asset zip out, unzip it and write a fresh manifest.
 */
package app.resource

import android.content.Context
import android.text.TextUtils
import app.client.AppUtils
import app.storage2.InternalStorage
import com.core.glcore.util.FileUtil
import com.core.glcore.util.PreferenceUtil
import fileio.readString
import java.io.File
import java.lang.ref.WeakReference
import org.json.JSONObject

internal object ResourceExtractor {
    @JvmStatic
    fun getMaskPaths(): ArrayList<String> {
        val context: Context = app.router.CommonUtils.appContext!!
        val resourceDir = File(InternalStorage.getInternalDir(context), "Internal.Resource")
        val maskPaths = ArrayList<String>()
        maskPaths.add("${resourceDir.absolutePath}${File.separator}lips_mask_137.png")
        maskPaths.add("${resourceDir.absolutePath}${File.separator}lips_mask_yc_137.png")
        maskPaths.add("${resourceDir.absolutePath}${File.separator}tooth_mask_137.png")
        maskPaths.add("${resourceDir.absolutePath}${File.separator}lips_highlight_mask.png")
        return maskPaths
    }

    @JvmStatic
    fun extractIfStale(context: Context) {
        val dataDir = InternalStorage.getInternalDir(context)
        val assetZipFile = "internal" + File.separator + "Internal.Resource.zip"
        val zipFile = dataDir.absolutePath + File.separator + "Internal.Resource.zip"
        val destDir = dataDir.absolutePath + File.separator + "Internal.Resource"
        val internalDir = File(destDir)
        // Set true only when every check in the run block passes, in which case the existing
        // folder is kept and nothing is rewritten.
        var reUnzipped = false
        run {
            val appVersion = PreferenceUtil.getDefault(context)
            val pkg = appVersion.getInt("DokiResourceVersionKey", -1)

            // 检测文件夹是否已被复制出来了
            // 文件已存在
            if (pkg != 1) return@run
            if (!FileUtil.exist(internalDir.absolutePath)) return@run
            val files = internalDir.listFiles()
            if (files.isNullOrEmpty()) return@run

            // 文件已损坏
            val lm = File(internalDir, "LM")
            if (!lm.exists() || lm.length() <= 0) return@run
            try {
                val content = lm.readString()
                if (TextUtils.isEmpty(content)) return@run
                val manifest = JSONObject(content)
                // 文件已修改
                val refreshAt = manifest.optLong("dir")
                // optLong gives 0 when the key is missing, so a manifest without dir fails this
                // comparison against the existing folder's time.
                if (refreshAt != internalDir.lastModified()) return@run
                manifest.remove("dir")
                val length = manifest.length()
                val dirs = internalDir.listFiles(ResourceManifest.DirectoryFilter)
                val dirCount = dirs?.size ?: 0
                // After dir is removed, each remaining key names one subdirectory; for example
                // keys a and b need exactly two subdirectories, each with its recorded
                // lastModified.
                if (dirCount != length) return@run
                if (!(length == 0 && dirCount == length)) {
                    val keys = manifest.keys()
                    var flag = true
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val dir = File(internalDir, key)
                        if (!dir.exists() || !dir.isDirectory ||
                            manifest.optLong(key) != dir.lastModified()
                        ) {
                            flag = false
                        }
                    }
                    if (!flag) return@run
                }
                // 走到这里才算通过检测
                reUnzipped = true
            } catch (e: Exception) {
            }
        }
        if (reUnzipped) return

        // Any old zip copy is deleted first so the asset is copied to a clean path.
        if (FileUtil.exist(zipFile)) FileUtil.deleteFile(zipFile)
        FileUtil.copyAssertFileToSDcard(
            WeakReference(context),
            assetZipFile, zipFile
        )
        // Failures here are swallowed; writeManifest runs only after decompress returns, so a
        // failed unzip leaves no new manifest or version key.
        try {
            FileUtil.ZipUtil.decompress(zipFile, destDir)
            ResourceManifest.writeManifest(context, File(destDir))
        } catch (e: Exception) {
        }
    }
}
