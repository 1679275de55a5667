/*
 * Handles a failed API call: p1 must be an ApiException, whose errorMessage is toasted and then
 * logged under the tag ClientCallbacks.invokeAndGetErrorCode returns for onRetry and the
 * exception.
 */
package app.live.callback

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException
import app.client.ClientCallbacks
import app.toast.ToastShower

class ApiErrorLogger(private val onRetry: () -> Unit) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val apiException = p1 as ApiException
        ToastShower.showSafely(apiException.errorMessage)
        MDLog.e(ClientCallbacks.invokeAndGetErrorCode(onRetry, apiException), apiException.errorMessage)
    }
}
