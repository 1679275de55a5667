/*
 * Function object that closes the given avatar widget dialog when invoked.
 */
package app.click

import com.normelix.gartalor.dialog.ReceiveAvatarWidgetDialog

class DismissAvatarDialogAction(val receiveAvatarWidgetDialog: ReceiveAvatarWidgetDialog) : () -> Unit {
    override fun invoke() {
        receiveAvatarWidgetDialog.dismiss()
    }
}
