package app.mycomment

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException
import app.client.ClientCallbacks

/**
 * Logs page-load failures.
 */
class ErrorLogCallbackHandler(
    private val onFailure: () -> Unit,
) : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        // The log tag comes from ClientCallbacks.logTag over the callback and the error.
        MDLog.e(
            ClientCallbacks.logTag(onFailure, error),
            error.errorMessage,
        )
    }
}
