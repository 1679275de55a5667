/*
 * Handles an ApiException by logging its errorMessage under a tag from LogTags.tagFor. The retry
 * function only feeds that tag lookup and is never invoked.
 */
package app.download2

import logging.LogTags
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

import app.client.ClientCallbacks

class ErrorLambda(private val retry: () -> Unit) : (ApiException) -> Unit {

    override fun invoke(it: ApiException) {
        MDLog.e(LogTags.tagFor(retry, it), it.errorMessage)
    }
}
