/*
 * Logs an ApiException's errorMessage under the tag from ClientCallbacks.invokeAndGetErrorCode,
 * given onFailure and the exception; unlike ApiErrorLogger it shows no toast.
 */
package app.live.callback

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException
import app.client.ClientCallbacks

class LogErrorCallback(private val onFailure: () -> Unit) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val apiException = p1 as ApiException
        MDLog.e(ClientCallbacks.invokeAndGetErrorCode(onFailure, apiException), apiException.errorMessage)
    }
}
