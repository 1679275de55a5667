package app.invitation

import logging.LogTags
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class RetryErrorLogger(private val callback: () -> Unit) : (ApiException) -> Unit {
    override fun invoke(e: ApiException) {
        // Hands the callback and error to LogTags.tagFor, then logs its result with the
        // message.
        MDLog.e(LogTags.tagFor(callback, e), e.errorMessage)
    }
}
