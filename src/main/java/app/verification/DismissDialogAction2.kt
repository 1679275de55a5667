/*
 * Closes the activity's hint dialog when invoked, and does nothing if no dialog is set.
 */
package app.verification

import com.normelix.gartalor.local.verification.VerificationActivity

/**
 * 关闭当前提示弹窗。
 */
class DismissDialogAction2(
    val activity: VerificationActivity
) : Function0<Unit> {
    override operator fun invoke() {
        activity.hintDialog?.dismiss()
    }
}
