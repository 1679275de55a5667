/*
 * Failure callback for API calls that casts the error, gets a code from ClientCallbacks with
 * onFailure, and logs that code with the message.
 */
package app.badge

import app.client.ClientCallbacks
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

/**
 * 调用失败回调并记录接口错误日志。
 */
internal class LogApiErrorForAction(
    private val onFailure: () -> Unit,
) : (Any?) -> Unit {

    override fun invoke(error: Any?) {
        // A null or non-ApiException argument makes this cast throw.
        val exception = error as ApiException
        val code = ClientCallbacks.invokeAndGetErrorCode(onFailure, exception)
        MDLog.e(code, exception.errorMessage)
    }
}
