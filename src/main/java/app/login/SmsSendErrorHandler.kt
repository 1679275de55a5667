/*
 * Failure path for LoginViewModel.smsSend. It posts a ResponseEvent that carries only the
 * exception to smsResult, so observers get errors in the same event type as successes. It then
 * toasts the message.
 */
package app.login

import app.toast.ToastShower
import com.normelix.gartalor.local.bean.ResponseEvent
import com.normelix.gartalor.net.ApiException
import com.normelix.gartalor.net.ApiResponse

internal class SmsSendErrorHandler(
    private val viewModel: LoginViewModel
) : (ApiException) -> Unit {
    override fun invoke(e: ApiException) {
        viewModel.smsResult.postValue(ResponseEvent<ApiResponse<Any>>().apply {
            error = e
        })
        ToastShower.showSafely(e.errorMessage)
    }
}
