/*
 * Runs a no-argument callback for any ApiException without passing the exception on, then logs its
 * code and message.
 */
package app.topic

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class ErrorLogWithCallback(private val onError: () -> Unit) : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        onError()
        MDLog.e(error.errorCode.toString(), error.errorMessage)
    }
}
