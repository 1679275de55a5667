package app.report3

import app.client.ClientCallbacks
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

/** Logs the error message of a failed request. */
class ApiErrorLogger(private val onFail: () -> Unit) : Function1<ApiException, Unit> {
    override fun invoke(p1: ApiException) {
        // ClientCallbacks gets onFail and the exception, and its returned code is logged with the
        // message.
        val code = ClientCallbacks.invokeAndGetErrorCode(onFail, p1)
        MDLog.e(code, p1.errorMessage)
    }
}
