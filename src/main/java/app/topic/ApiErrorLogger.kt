/*
 * Logs an API failure's error message at error level, under a tag computed from the stored
 * callback and the exception.
 */
package app.topic

import logging.LogTags
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class ApiErrorLogger(
    private val onError: (ApiException) -> Unit
) : (ApiException) -> Unit {
    override fun invoke(e: ApiException) {
        // the helper returns the log tag
        MDLog.e(LogTags.tagFor(onError, e), e.errorMessage)
    }
}
