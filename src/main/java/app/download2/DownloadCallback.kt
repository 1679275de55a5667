/*
 * Receives an OkHttp download, writes its body to a file named fileName in the public Movies or
 * Pictures directory, then asks the media scanner to index it. ScanListener takes over from there.
 * HTTP errors and write errors are routed into onFailure, which posts a DispatchTask to the UI
 * thread and drops the call from downloadTasks.
 */
package app.download2

import android.media.MediaScannerConnection
import android.os.Environment

import app.convert.DispatchTask

import com.normelix.gartalor.local.download.DownloadImageActivity

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import java.io.File
import java.io.IOException
import java.io.InputStream

class DownloadCallback(
    private val activity: DownloadImageActivity,
    private val fileName: String,
    private val mediaType: String
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        activity.runOnUiThread(DispatchTask(5, e, activity))
        activity.downloadTasks.remove(call)
    }

    override fun onResponse(call: Call, response: Response) {
        if (!response.isSuccessful) {
            response.close()
            // A non-2xx status is reported like a network error, with a message such as HTTP 404.
            onFailure(call, IOException("HTTP " + response.code))
            return
        }
        // With a null body nothing is copied, but the empty file is still created and scanned.
        val inputStream: InputStream? = response.body?.byteStream()
        // Only the exact value VIDEO selects Movies. Every other mediaType saves into Pictures.
        val savePath = Environment.getExternalStoragePublicDirectory(
            if (mediaType == "VIDEO") Environment.DIRECTORY_MOVIES
            else Environment.DIRECTORY_PICTURES
        ).apply {
            if (!exists()) {
                mkdirs()
            }
        }
        // outputStream overwrites any existing file with the same name.
        val file = File(savePath, fileName)
        try {
            file.outputStream().use { outputStream ->
                if (inputStream != null) {
                    inputStream.copyTo(outputStream)
                }
            }
        } catch (e: IOException) {
            // The response is closed here because onFailure does not close it.
            response.close()
            onFailure(call, e)
            return
        }
        val path = file.absolutePath
        val mimeType = if (mediaType == "VIDEO") "video/mp4" else "image/jpeg"
        // Scanning runs asynchronously. ScanListener counts the file and starts the next save when
        // it finishes.
        MediaScannerConnection.scanFile(activity, arrayOf(path), arrayOf(mimeType), ScanListener(activity))
        response.close()
        // The call leaves downloadTasks only after the scan has been requested.
        activity.downloadTasks.remove(call)
    }
}
