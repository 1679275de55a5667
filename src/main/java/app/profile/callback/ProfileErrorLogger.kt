/*
 * Failure handler: the callback and the exception go to ClientCallbacks.invokeAndGetErrorCode, and
 * its result is logged with errorMessage through MDLog.e.
 */
package app.profile.callback

import app.client.ClientCallbacks
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class ProfileErrorLogger(
    val callback: () -> Unit
) : (ApiException) -> Unit {
    override fun invoke(it: ApiException) {
        MDLog.e(ClientCallbacks.invokeAndGetErrorCode(callback, it), it.errorMessage)
    }
}
