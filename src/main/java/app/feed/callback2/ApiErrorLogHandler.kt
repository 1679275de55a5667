/*
 * Reports an ApiException: ClientCallbacks.invokeAndGetErrorCode receives the retry callback and
 * the error, and MDLog.e logs its result with the error message.
 */
package app.feed.callback2

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException
import app.client.ClientCallbacks

internal class ApiErrorLogHandler(
    private val retryCallback: Function0<Unit>
) : Function1<ApiException, Unit> {

    override fun invoke(error: ApiException) {
        MDLog.e(ClientCallbacks.invokeAndGetErrorCode(retryCallback, error), error.errorMessage)
    }
}
