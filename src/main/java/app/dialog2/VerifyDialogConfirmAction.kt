/*
 * Retry action of the verification-failed dialog: it closes the dialog first, then restarts
 * identity certification through MuaApplication.startIdCertify, passing the success and result
 * callbacks through unchanged.
 */
package app.dialog2

import android.app.Activity
import com.normelix.gartalor.MuaApplication
import com.normelix.gartalor.dialog.CommonHintDialog

class VerifyDialogConfirmAction(
    private val dialog: CommonHintDialog,
    private val application: MuaApplication,
    private val activity: Activity,
    private val onSuccess: () -> Unit,
    private val onResult: () -> Unit
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        MuaApplication.startIdCertify(activity, application, onSuccess, onResult)
    }
}
