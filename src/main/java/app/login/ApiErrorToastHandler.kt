/*
 * On an API failure, runs the hide-progress callback first, then toasts the error message and logs
 * it with the numeric error code as the tag.
 */
package app.login

import app.toast.ToastShower
import app.ui.callback.HideProgressBarAction
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.net.ApiException

internal class ApiErrorToastHandler(
    private val onFailure: HideProgressBarAction
) : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        onFailure()
        ToastShower.showSafely(error.errorMessage)
        MDLog.e(error.errorCode.toString(), error.errorMessage)
    }
}
