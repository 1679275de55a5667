/*
 * Failure handler: passes the callback and the exception to ClientCallbacks.invokeAndGetErrorCode
 * and logs its result alongside the exception's errorMessage.
 */
package app.profile.callback

import app.client.ClientCallbacks
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class CoverErrorLogger(
    val callback: () -> Unit
) : (ApiException) -> Unit {
    override fun invoke(t: ApiException) {
        MDLog.e(ClientCallbacks.invokeAndGetErrorCode(callback, t), t.errorMessage)
    }
}
