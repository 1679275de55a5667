/*
 * Logs each API failure with MDLog, passing the exception's message and the value
 * invokeAndGetErrorCode derives from the retry action.
 */
package like

import app.client.ClientCallbacks
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class LikeListErrorLogger(
    private val onRetry: () -> Unit
) : (ApiException) -> Unit {
    override fun invoke(apiException: ApiException) {
        MDLog.e(ClientCallbacks.invokeAndGetErrorCode(onRetry, apiException), apiException.errorMessage)
    }
}
