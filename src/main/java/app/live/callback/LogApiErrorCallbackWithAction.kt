/*
 * A failure handler that casts its argument to ApiException, runs the callback, then logs the code
 * and message; any other argument makes the cast throw.
 */
package app.live.callback

import app.livechat.EmptyCallback
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class LogApiErrorCallbackWithAction(
    private val callback: EmptyCallback,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        p1 as ApiException
        callback()
        MDLog.e("${p1.errorCode}", p1.errorMessage)
    }
}
