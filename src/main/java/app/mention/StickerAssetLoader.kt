/*
 * Extracts one bundled sticker archive into app files once. Low-end devices get Cartoon.zip in
 * sticker/Cartoon, and others get StylizeFace.zip in sticker/StylizeFace. The archive is copied
 * from assets to a temp file in the cache, unzipped, and then the temp file is deleted.
 */
package app.mention

import android.content.Context
import com.galravan.mdlog.MDLog
import base.AppContext
import com.core.glcore.util.FileUtil
import java.io.File
import java.io.IOException
import photo.LowEndDeviceChecker

class StickerAssetLoader(private val context: Context) {
    fun load() {
        if (LowEndDeviceChecker.isLowEnd()) {
            try {
                val outFile = File(File(AppContext.context.filesDir, "sticker"), "Cartoon")
                // An existing output directory means an earlier extraction ran, so the work is
                // skipped.
                if (outFile.exists()) {
                    return
                }
                val tmpFile = File(context.cacheDir, "sticker_temp")
                // An IOException from opening or copying the asset skips both the unzip and the
                // temp-file deletion.
                FileUtil.copyStreamToFile(context.assets.open("Cartoon.zip"), tmpFile)
                try {
                    FileUtil.unzip(tmpFile.absolutePath, outFile.absolutePath, false)
                } catch (e: Exception) {
                    MDLog.printErrStackTrace("demo FileUtil", e)
                    // Removing a partial directory after an unzip failure lets the exists check
                    // retry on the next call.
                    outFile.deleteRecursively()
                }
                tmpFile.delete()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } else {
            try {
                val outFile = File(File(AppContext.context.filesDir, "sticker"), "StylizeFace")
                if (outFile.exists()) {
                    return
                }
                val tmpFile = File(context.cacheDir, "StylizeFace_temp")
                FileUtil.copyStreamToFile(context.assets.open("StylizeFace.zip"), tmpFile)
                try {
                    FileUtil.unzip(tmpFile.absolutePath, outFile.absolutePath, false)
                } catch (e: Exception) {
                    MDLog.printErrStackTrace("demo FileUtil", e)
                    outFile.deleteRecursively()
                }
                tmpFile.delete()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
