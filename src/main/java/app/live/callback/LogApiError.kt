/*
 * Logs an ApiException's message through MDLog.e. The stored action and the exception first go to
 * ClientCallbacks.invokeAndGetErrorCode, which supplies the leading argument.
 */
package app.live.callback

import app.client.ClientCallbacks
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class LogApiError(private val failAction: Function0<Unit>) : Function1<ApiException, Unit> {

    override fun invoke(e: ApiException) {
        MDLog.e(ClientCallbacks.invokeAndGetErrorCode(failAction, e), e.errorMessage)
    }
}
