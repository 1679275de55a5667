/*
 * Dismisses the owner's camera permission dialog; a null dialog is skipped.
 */
package app.live.callback

class DismissProgressAction(private val owner: RoomLiveManager) : () -> Unit {
    override fun invoke() {
        owner.cameraPermissionDialog?.dismiss()
    }
}
