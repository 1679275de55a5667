/*
 * Retrofit GET to an arbitrary full URL, streaming the response body rather than buffering it.
 */
package app.net

interface FileDownloadApi {
    @retrofit2.http.GET
    @retrofit2.http.Streaming
    fun downloadFile(@retrofit2.http.Url fileUrl: String): retrofit2.Call<okhttp3.ResponseBody>
}
