package app.invitation

import client.invokeAndGetErrorCode
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

class ApiErrorLogger(private val callback: NoopLambda) : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        // Hands the callback and error to invokeAndGetErrorCode, then logs its result with the
        // message.
        MDLog.e(invokeAndGetErrorCode(callback, error), error.errorMessage)
    }
}
