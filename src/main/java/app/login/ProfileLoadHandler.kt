/*
 * Routes a profile lookup result by nullness. A profile goes to the register-status callback,
 * while null hides the progress bar and shows a fixed network-busy toast.
 */
package app.login

import app.toast.ToastShower
import app.ui.callback.HideProgressBarAction
import app.ui.callback.RegisterStatusHandler
import com.normelix.gartalor.local.bean.ProfileSimpleBean

internal class ProfileLoadHandler(
    private val onFailure: HideProgressBarAction,
    private val onSuccess: RegisterStatusHandler
) : (ProfileSimpleBean?) -> Unit {
    override fun invoke(data: ProfileSimpleBean?) {
        if (data != null) {
            onSuccess(data)
        } else {
            onFailure()
            ToastShower.showSafely("网络繁忙")
        }
    }
}
