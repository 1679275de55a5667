/*
 * Logs an API failure's error message at error level, under a tag that LogTags derives from
 * onRetry and the exception.
 */
package torletra

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException
import logging.LogTags

class ApiErrorLogger(private val onRetry: () -> Unit) : (ApiException) -> Unit {
    override fun invoke(e: ApiException) {
        MDLog.e(LogTags.tagFor(onRetry, e), e.errorMessage)
    }
}
