/*
 * Hides the loading bar and then opens LoginPhoneActivity from the given LoginDispatchActivity, so
 * the spinner is gone before the phone login screen starts.
 */
package app.ui.callback

import androidx.core.view.isVisible
import com.normelix.gartalor.local.login.LoginDispatchActivity
import com.normelix.gartalor.local.login.LoginPhoneActivity
import app.binding3.LoadingScrollBinding

class LoginPhoneRedirectAction(val activity: LoginDispatchActivity) : () -> Unit {
    override fun invoke() {
        (activity.viewBinding as LoadingScrollBinding).progressBar.isVisible = false
        LoginPhoneActivity.start(activity)
    }
}
