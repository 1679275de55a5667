package app.ui.callback

import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.local.login.ReVerificationEntranceActivity

class ReVerifyCancelAction(
    val activity: ReVerificationEntranceActivity,
    val dialog: CommonHintDialog
) : () -> Unit {
    /**
     * Dismisses the dialog explicitly because ReVerifyErrorHandler turns autoDismiss off; the
     * dialog is dismissed and the activity finished even when viewModel is null.
     */
    override fun invoke() {
        activity.viewModel?.submitData(NoOpAction, LogoutAction)
        dialog.dismiss()
        activity.finish()
    }
}
