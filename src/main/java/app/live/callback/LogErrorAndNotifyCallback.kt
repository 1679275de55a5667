/*
 * A failure handler that casts its argument to ApiException, shows the error message as a toast,
 * runs the callback, then logs the code and message; a non-ApiException argument throws.
 */
package app.live.callback

import app.toast.ToastShower
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class LogErrorAndNotifyCallback(
    private val callback: () -> Unit,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        p1 as ApiException
        ToastShower.showSafely(p1.errorMessage)
        callback()
        MDLog.e("${p1.errorCode}", p1.errorMessage)
    }
}
