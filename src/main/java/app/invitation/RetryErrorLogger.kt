package app.invitation

import client.invokeAndGetErrorCode
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class RetryErrorLogger(private val callback: () -> Unit) : (ApiException) -> Unit {
    override fun invoke(e: ApiException) {
        // Hands the callback and error to invokeAndGetErrorCode, then logs its result with the
        // message.
        MDLog.e(invokeAndGetErrorCode(callback, e), e.errorMessage)
    }
}
