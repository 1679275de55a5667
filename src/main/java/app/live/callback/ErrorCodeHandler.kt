/*
 * Handles an ApiException in a fixed order: it toasts errorMessage, passes the possibly null
 * errorCode to onErrorCode, then logs the message tagged with that code as text.
 */
package app.live.callback

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException
import app.toast.ToastShower

class ErrorCodeHandler(private val onErrorCode: (Int?) -> Unit) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val apiException = p1 as ApiException
        ToastShower.showSafely(apiException.errorMessage)
        onErrorCode(apiException.errorCode)
        MDLog.e("${apiException.errorCode}", apiException.errorMessage)
    }
}
