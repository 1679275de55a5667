/*
 * Failure callback that passes onFailure and the cast exception to ClientCallbacks, then logs the
 * returned code alongside the exception's message.
 */
package app.badge

import app.client.ClientCallbacks
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

/**
 * 调用失败回调并记录接口错误日志。
 */
internal class LogApiErrorWithCallback(
    private val onFailure: () -> Unit,
) : (Any?) -> Unit {

    override fun invoke(error: Any?) {
        // The cast throws on null or on any type other than ApiException.
        val exception = error as ApiException
        val code = ClientCallbacks.invokeAndGetErrorCode(onFailure, exception)
        MDLog.e(code, exception.errorMessage)
    }
}
