/*
 * Handles an ApiException by passing the retry callback and error to
 * ClientCallbacks.invokeAndGetErrorCode, then logging that result and the message.
 */
package app.feed.callback2

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException
import app.client.ClientCallbacks

internal class ApiErrorLogger2(
    private val retryCallback: Function0<Unit>
) : Function1<ApiException, Unit> {

    override fun invoke(error: ApiException) {
        MDLog.e(ClientCallbacks.invokeAndGetErrorCode(retryCallback, error), error.errorMessage)
    }
}
