/*
 * Dismisses the owner's mic permission dialog; a null dialog is skipped.
 */
package app.live.callback

class DismissDialogAction(private val owner: RoomLiveManager) : () -> Unit {
    override fun invoke() {
        owner.micPermissionDialog?.dismiss()
    }
}
