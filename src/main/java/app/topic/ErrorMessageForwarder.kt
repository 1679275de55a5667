/*
 * Forwards only the message text of an ApiException to the callback, then logs the error code as
 * the tag together with that message.
 */
package app.topic

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class ErrorMessageForwarder(private val callback: (String) -> Unit) : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        callback.invoke(error.errorMessage)
        MDLog.e(error.errorCode.toString(), error.errorMessage)
    }
}
