/*
 * Logs a failed load through MDLog.e.
 */
package feed.collect

import app.client.ClientCallbacks
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class ShowLoadError(val screenSetupAction: () -> Unit) :
    (ApiException) -> Unit {
    override fun invoke(exception: ApiException) {
        // The error code returned by ClientCallbacks.invokeAndGetErrorCode, given the action and
        // exception, is the first argument and the exception's message is the second.
        MDLog.e(ClientCallbacks.invokeAndGetErrorCode(screenSetupAction, exception), exception.errorMessage)
    }
}
