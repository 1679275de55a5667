/*
 * Logs errorMessage with MDLog.e beside the value ClientCallbacks.invokeAndGetErrorCode returns
 * for a plain onFail lambda and the exception.
 */
package app.feed.callback2

import app.client.ClientCallbacks
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class ReportErrorLogger(private val onFail: () -> Unit) : (ApiException) -> Unit {
    override fun invoke(exception: ApiException) {
        MDLog.e(ClientCallbacks.invokeAndGetErrorCode(onFail, exception), exception.errorMessage)
    }
}
