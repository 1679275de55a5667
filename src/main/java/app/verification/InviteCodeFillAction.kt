/*
 * Reads the clipboard text, stores it as the activity's invite code and fills the password field
 * from that stored value.
 */
package app.verification

import app.anim3.ClipboardHelper
import com.normelix.gartalor.local.verification.VerifyInviteCodeActivity

class InviteCodeFillAction(
    private val activity: VerifyInviteCodeActivity
) : () -> Unit {
    override fun invoke() {
        val inviteCode = ClipboardHelper.getClipboardText()
        activity.inviteCode = inviteCode
        activity.viewBinding.run {
            passwordInput.setText(activity.inviteCode)
        }
    }
}
