/*
 * Reacts to an ApiException by logging, through MDLog.e, the result of invokeAndGetErrorCode with
 * the error's message.
 */
package app.feed.callback2

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException
import app.client.ClientCallbacks

internal class ApiErrorNotifier(
    private val retryCallback: Function0<Unit>
) : Function1<ApiException, Unit> {

    override fun invoke(error: ApiException) {
        MDLog.e(ClientCallbacks.invokeAndGetErrorCode(retryCallback, error), error.errorMessage)
    }
}
