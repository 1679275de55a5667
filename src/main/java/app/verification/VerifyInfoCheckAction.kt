/*
 * Ticks the agree box, then launches the verification screen with from set to "1"; this activity
 * stays open.
 */
package app.verification

import com.normelix.gartalor.local.verification.VerificationActivity
import com.normelix.gartalor.local.verification.VerifyInfoActivity

class VerifyInfoCheckAction(
    private val activity: VerifyInfoActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewBinding.agreeBox.isChecked = true
        VerificationActivity.VerificationLauncher.start(
            activity = activity,
            from = "1"
        )
    }
}
