/*
 * Failure callback for a request. It hides the loading dialog and resets unusedFlag to false even
 * when the exception is null. Only when an exception is given does it show the message through
 * VerificationActivity.showError.
 */
package app.verification

import app.color.FlagHolder
import com.normelix.gartalor.local.verification.VerificationActivity
import com.normelix.gartalor.net.ApiException

/**
 * 请求失败时关闭加载框并展示错误信息。
 */
class VerifyFailHandler(
    val activity: VerificationActivity
) : Function1<ApiException?, Unit> {
    override operator fun invoke(p1: ApiException?) {
        activity.loadingDialog?.dismissLoading()
        activity.unusedFlag = false
        p1?.let {
            FlagHolder.checkFlagAlt()
            FlagHolder.checkFlagAlt()
            VerificationActivity.showError(activity, it.errorMessage)
        }
    }
}
