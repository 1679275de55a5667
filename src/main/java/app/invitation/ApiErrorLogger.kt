package app.invitation

import logging.LogTags
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class ApiErrorLogger(private val callback: UnitNoopLambda) : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        // Hands the callback and error to LogTags.tagFor, then logs its result with the
        // message.
        MDLog.e(LogTags.tagFor(callback, error), error.errorMessage)
    }
}
