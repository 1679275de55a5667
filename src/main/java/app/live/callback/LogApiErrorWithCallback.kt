/*
 * Logs an ApiException's message via MDLog.e. The first argument comes from LogTags.tagFor,
 * applied to the stored callback and the exception.
 */
package app.live.callback

import logging.LogTags
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class LogApiErrorWithCallback(private val failCallback: (ApiException) -> Unit) : Function1<ApiException, Unit> {

    override fun invoke(e: ApiException) {
        MDLog.e(LogTags.tagFor(failCallback, e), e.errorMessage)
    }
}
