/*
 * Passes each ApiException to the wrapped handler first, then logs its error code as the tag and
 * its message.
 */
package app.topic

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class ApiErrorLogger2(private val onError: (ApiException) -> Unit) : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        onError(error)
        MDLog.e(error.errorCode.toString(), error.errorMessage)
    }
}
