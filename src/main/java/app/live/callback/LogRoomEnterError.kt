/*
 * Logs an ApiException's message through MDLog.e. The first argument is what
 * ClientCallbacks.invokeAndGetErrorCode returns for the stored action and the exception.
 */
package app.live.callback

import app.client.ClientCallbacks
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class LogRoomEnterError(private val activity: () -> Unit) : Function1<ApiException, Unit> {

    override fun invoke(e: ApiException) {
        MDLog.e(ClientCallbacks.invokeAndGetErrorCode(activity, e), e.errorMessage)
    }
}
