/*
 * Logs a failed rule request's message, tagged with ClientCallbacks.invokeAndGetErrorCode's result
 * for emptyUpdater and the exception.
 */
package app.rule

import app.client.ClientCallbacks
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

/**
 * 规则接口错误回调：记录错误日志。
 */
class ConventionErrorHandler(val emptyUpdater: EmptyStateUpdater) :
    Function1<ApiException, Unit> {

    override fun invoke(e: ApiException) {
        MDLog.e(ClientCallbacks.invokeAndGetErrorCode(emptyUpdater, e), e.errorMessage)
    }
}
