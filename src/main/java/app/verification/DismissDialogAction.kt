/*
 * Function object that dismisses the given hint dialog when invoked.
 */
package app.verification

import com.normelix.gartalor.dialog.CommonHintDialog

class DismissDialogAction(
    private val dialog: CommonHintDialog
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
