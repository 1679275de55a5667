package mulogsender

import app.log.upload.LogUploadClient
import app.net.GartalorApi
import com.mm.mmfile.IMMFileUploader
import java.io.File

/**
 * Sends one finished log file to the log server, trying up to maxAttempts times; true once the
 * server has answered.
 */
class LogFileUploader(private val maxAttempts: Int) : IMMFileUploader {
    override fun upload(path: File): Boolean {
        if (!path.isFile) return false
        val data = path.readBytes()
        val header = hashMapOf("User-Agent" to GartalorApi.appName, "ua" to GartalorApi.appName, "file" to path.name)
        repeat(maxAttempts) {
            try {
                LogUploadClient.post(data, header)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }
}
