/*
 * Handles an ApiException by passing it with the retry callback to
 * ClientCallbacks.invokeAndGetErrorCode, then logging that result with the exception's message.
 */
package statement

import app.client.ClientCallbacks
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class ErrorLogger(private val onRetry: () -> Unit): Function1<ApiException, Unit> {

    override fun invoke(exception: ApiException) {
        ClientCallbacks.invokeAndGetErrorCode(onRetry, exception).let {
            MDLog.e(it, exception.errorMessage)
        }
    }
}
