/*
 * Posts a byte array as application/octet-stream to a single upload endpoint through GartalorApi's
 * shared OkHttp client and returns the response body text, blocking the calling thread. The server
 * base comes from the gartalor.server system property, read once when the object is first used.
 */
package app.log.upload

import app.net.GartalorApi
import mulog.MuLog
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

object LogUploadClient {
    val URL = System.getProperty("gartalor.server", "https://logs.example") + "/api/clientLog/uploadv2"

    @Throws(IOException::class)
    fun post(data: ByteArray?, header: Map<String, String>): String {
        val build: Request = Request.Builder()
            .url(URL)
            .headers(header.toHeaders())
            .method(
                "POST",
                data!!.toRequestBody("application/octet-stream".toMediaType())
            )
            .build()
        val execute: Response = GartalorApi.httpClient.newCall(build).execute()
        val stringT: String? = execute.body?.string()
        MuLog.log("requestPostData result : $stringT")
        // Only a missing body fails here; the HTTP status code is never checked, so an error
        // page's body is returned like any other.
        checkNotNull(stringT) { "post failed" }
        return stringT
    }
}
