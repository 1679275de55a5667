/*
 * Logs an ApiException's errorMessage under a tag from LogTags.tagFor, given onError and the
 * exception, then passes the exception to onError.
 */
package app.live.callback

import logging.LogTags
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class VoiceListErrorCallback(private val onError: (ApiException) -> Unit) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val apiException = p1 as ApiException
        MDLog.e(LogTags.tagFor(onError, apiException), apiException.errorMessage)
        onError(apiException)
    }
}
