package app.mycomment

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException
import logging.LogTags

/**
 * Logs page-load failures.
 */
class ErrorLogCallbackHandler(
    private val onFailure: () -> Unit,
) : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        // The log tag comes from LogTags.tagFor over the callback and the error.
        MDLog.e(
            LogTags.tagFor(onFailure, error),
            error.errorMessage,
        )
    }
}
