/*
 * An error callback that always hides the loading dialog first, then shows the error message as a
 * toast only when an exception is given.
 */
package app.verification

import app.toast.ToastShower
import com.normelix.gartalor.local.verification.VerificationActivity
import com.normelix.gartalor.net.ApiException

/**
 * 关闭加载框并提示错误信息。
 */
class LoadingErrorHandler(
    val activity: VerificationActivity
) : Function1<ApiException?, Unit> {
    override operator fun invoke(p1: ApiException?) {
        activity.loadingDialog?.dismissLoading()
        p1?.let { ToastShower.showSafely(it.errorMessage) }
    }
}
