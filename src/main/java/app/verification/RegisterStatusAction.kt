/*
 * After dismissing the hint dialog, checks the user's register status: status 4 finishes the
 * verification activity, and any other value, 2 included, opens profile editing without finishing
 * it.
 */
package app.verification

import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.local.login.LoginEditProfileActivity
import com.normelix.gartalor.local.verification.VerificationActivity
import com.normelix.gartalor.ud.UserManager

class RegisterStatusAction(
    private val dialog: CommonHintDialog,
    private val activity: VerificationActivity
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        val status = UserManager.getRegisterStatus()
        if (status == 4) {
            activity.finish()
        } else {
            LoginEditProfileActivity.Launcher.start(activity)
        }
    }
}
