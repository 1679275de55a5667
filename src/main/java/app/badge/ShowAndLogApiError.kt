/*
 * Unlike the log-only variants, toasts the ApiException message first, then passes onFailure and
 * the exception to ClientCallbacks and logs the returned code.
 */
package app.badge

import app.client.ClientCallbacks
import app.toast.ToastShower
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

internal class ShowAndLogApiError(
    private val onFailure: () -> Unit,
) : (Any?) -> Unit {

    override fun invoke(error: Any?) {
        // Null or any other type makes this cast throw before the toast shows.
        val exception = error as ApiException
        ToastShower.showSafely(exception.errorMessage)
        val code = ClientCallbacks.invokeAndGetErrorCode(onFailure, exception)
        MDLog.e(code, exception.errorMessage)
    }
}
