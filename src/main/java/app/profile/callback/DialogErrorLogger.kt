/*
 * On an ApiException, ClientCallbacks.invokeAndGetErrorCode gets the callback and the exception,
 * and MDLog.e logs its result with errorMessage.
 */
package app.profile.callback

import app.client.ClientCallbacks
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class DialogErrorLogger(
    val callback: () -> Unit
) : (ApiException) -> Unit {
    override fun invoke(it: ApiException) {
        MDLog.e(ClientCallbacks.invokeAndGetErrorCode(callback, it), it.errorMessage)
    }
}
