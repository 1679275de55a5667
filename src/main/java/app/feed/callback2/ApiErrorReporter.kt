/*
 * On an ApiException, gives the retry callback and error to invokeAndGetErrorCode and logs that
 * value with errorMessage.
 */
package app.feed.callback2

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException
import app.client.ClientCallbacks

internal class ApiErrorReporter(
    private val retryCallback: Function0<Unit>
) : Function1<ApiException, Unit> {

    override fun invoke(error: ApiException) {
        MDLog.e(ClientCallbacks.invokeAndGetErrorCode(retryCallback, error), error.errorMessage)
    }
}
