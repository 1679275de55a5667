/*
 * Runs the same steps as DismissDialogActionAlt: the optional onDone callback, then the keep-alive
 * dialog's dismissal.
 */
package app.live.callback

class DismissWidgetAction(
    private val onDone: (() -> Unit)?,
    private val dialogHolder: RoomLiveManager,
) : () -> Unit {
    override fun invoke() {
        onDone?.invoke()
        dialogHolder.keepAliveDialog?.dismiss()
    }
}
