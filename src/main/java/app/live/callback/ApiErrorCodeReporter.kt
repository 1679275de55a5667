/*
 * Handles an ApiException in three steps. It shows the message as a toast, passes the nullable
 * error code to onErrorCode, then logs the code and message through MDLog.
 */
package app.live.callback

import app.toast.ToastShower
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

internal class ApiErrorCodeReporter(
    private val onErrorCode: (Int?) -> Unit,
) : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        ToastShower.showSafely(error.errorMessage)
        val code = error.errorCode
        onErrorCode(code)
        MDLog.e(error.errorCode.toString(), error.errorMessage)
    }
}
