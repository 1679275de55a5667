/*
 * Hands the ApiException itself to the callback and then logs its error code and message with
 * MDLog.e.
 */
package app.feed.callback

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class ApiErrorLogWithCallback(val callback: (ApiException) -> Unit) : (ApiException) -> Unit {

    override fun invoke(apiE: ApiException) {
        callback.invoke(apiE)
        MDLog.e(apiE.errorCode.toString(), apiE.errorMessage)
    }
}
