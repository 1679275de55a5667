/*
 * Implements MdLogCallback so the log library can upload through LogUploadClient and GartalorApi's
 * shared client. postData adds app-name headers and hands off to LogUploadClient, turning every
 * failure into a null result. postFile sends one file to a caller-given URL with a MIME type
 * guessed from its name, and signals failure by throwing.
 */
package app.log.upload

import app.net.GartalorApi
import com.galravan.mdlog.MDLog
import logging.MdLogCallback
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.FileNameMap
import java.net.URLConnection
import java.net.URLEncoder

class MdLogUploader : MdLogCallback {
    override fun postData(postData: ByteArray, header: HashMap<String, String>?): String? {
        return try {
            MDLog.i(
                "MuLogSetter",
                "requestPostData:" + LogUploadClient.URL
            )
            // Writes both headers into the caller's map, replacing any earlier values; a null map
            // throws here and, like any post error, ends in the catch that returns null.
            header!!.put("User-Agent", GartalorApi.appName)
            header.put("ua", GartalorApi.appName)
            LogUploadClient.post(postData, header)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @Throws(IOException::class)
    override fun postFile(url: String, header: HashMap<String, String>, file: File) {
        MDLog.i("MuLogSetter", "requestPostFile:$url")
        val array: Array<File> = arrayOf(file)
        val fileNameMap: FileNameMap = URLConnection.getFileNameMap()
        var mimetype: String? = null
        try {
            // An extension the map doesn't know gives null, so the body is then sent as
            // application/octet-stream.
            mimetype = fileNameMap.getContentTypeFor(URLEncoder.encode(array[0].absolutePath, "UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            // falls back to application/octet-stream below
        }
        val build: Request =
            Request.Builder()
                .url(url)
                .headers(header.toHeaders())
                .method(
                    "POST",
                    RequestBody.create(
                        (
                            mimetype ?: "application/octet-stream"
                        ).toMediaTypeOrNull(), array[0]
                    )
                )
                .build()
        val execute: Response = GartalorApi.httpClient.newCall(build).execute()
        // Reading the body consumes it; its text is discarded, and only an absent body counts as
        // failure.
        if (execute.body?.string() == null) {
            throw IllegalArgumentException("")
        }
    }
}
