/*
 * Ticks the agreement checkbox in the login activity's binding and then submits the login, so
 * submitLogin runs with the box already checked.
 */
package app.ui.callback

import app.binding3.CheckBoxEditBinding
import com.normelix.gartalor.local.login.LoginPhoneActivity

class CheckAgreementAction(private val activity: LoginPhoneActivity) : () -> Unit {
    override fun invoke() {
        (activity.viewBinding as CheckBoxEditBinding).agreement.isChecked = true
        activity.submitLogin()
    }
}
