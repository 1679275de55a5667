/*
 * Error callback that passes the stored action and the ApiException to
 * ClientCallbacks.invokeAndGetErrorCode, then logs that result with the exception's errorMessage.
 */
package app.videocomment

import app.client.ClientCallbacks
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class ApiErrorLogger(private val action: Function0<Unit>) : Function1<ApiException, Unit> {
    override fun invoke(p1: ApiException) {
        MDLog.e(ClientCallbacks.invokeAndGetErrorCode(action, p1), p1.errorMessage)
    }

}
