/*
 * Ticks the dialog's agreement checkbox when it exists, then calls startAuth even if the checkbox
 * is null.
 */
package app.ui.callback

import com.normelix.gartalor.local.login.LoginOneStepDialog

class SelectAgreementAndDismiss(private val dialog: LoginOneStepDialog) : () -> Unit {
    override fun invoke() {
        val checkBox = dialog.agreementCheckBox
        checkBox?.isChecked = true
        dialog.startAuth()
    }
}
