/*
 * Logs a failed card request's message, tagged with ClientCallbacks.invokeAndGetErrorCode's result
 * for onRetry and the exception.
 */
package app.rule

import app.client.ClientCallbacks
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

/**
 * 卡片接口错误回调：记录错误日志。
 */
class CardErrorHandler(val onRetry: () -> Unit) :
    Function1<ApiException, Unit> {

    override fun invoke(e: ApiException) {
        MDLog.e(ClientCallbacks.invokeAndGetErrorCode(onRetry, e), e.errorMessage)
    }
}
