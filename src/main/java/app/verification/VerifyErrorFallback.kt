/*
 * Adjusts failures before they reach the caller of startVerify, using the view-model's current
 * scene.
 */
package app.verification

import com.normelix.gartalor.net.ApiException

/**
 * 认证失败回调：取消时原样回传，找回账号场景统一转为 find_account_error。
 */
class VerifyErrorFallback(
    private val onFail: (ApiException?) -> Unit,
    private val viewModel: FaceVerifyViewModel
) : (ApiException?) -> Unit {
    override fun invoke(e: ApiException?) {
        when {
            // A cancel is recognised by the message "onCancel" or the code 1003, so a cancel
            // passes through unchanged even in scene "9".
            e != null && (e.errorMessage == "onCancel" || e.errorCode == 1003) -> {
                onFail(e)
            }
            viewModel.scene == "9" -> onFail(ApiException("find_account_error", 0))
            else -> onFail(e)
        }
    }
}
