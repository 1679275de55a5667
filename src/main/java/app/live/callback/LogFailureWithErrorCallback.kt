/*
 * Casts the argument to ApiException, passes it to ClearStateAction, which ignores it, and then
 * logs its code and message.
 */
package app.live.callback

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class LogFailureWithErrorCallback(
    private val callback: ClearStateAction,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        p1 as ApiException
        callback(p1)
        MDLog.e("${p1.errorCode}", p1.errorMessage)
    }
}
