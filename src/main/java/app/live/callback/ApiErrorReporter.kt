/*
 * Handles an ApiException by first passing it to onFailure. It then shows the message as a toast
 * and logs the error code with the message through MDLog.
 */
package app.live.callback

import app.livechat.ApiErrorSilentHandler
import app.toast.ToastShower
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

internal class ApiErrorReporter(
    private val onFailure: ApiErrorSilentHandler,
) : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        onFailure(error)
        ToastShower.showSafely(error.errorMessage)
        MDLog.e(error.errorCode.toString(), error.errorMessage)
    }
}
