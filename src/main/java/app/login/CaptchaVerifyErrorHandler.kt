/*
 * Failure path for LoginViewModel.verifyWithCaptcha: wraps the exception in a ResponseEvent and
 * posts it to captchaResult, then logs the message with the error code as the tag.
 */
package app.login

import com.galravan.mdlog.MDLog
import com.normelix.gartalor.local.bean.ResponseEvent
import com.normelix.gartalor.net.ApiException

internal class CaptchaVerifyErrorHandler(
    private val viewModel: LoginViewModel
) : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        viewModel.captchaResult.postValue(ResponseEvent(error))
        MDLog.e(error.errorCode.toString(), error.errorMessage)
    }
}
