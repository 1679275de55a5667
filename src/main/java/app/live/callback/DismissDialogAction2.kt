/*
 * Runs the optional onDone callback first, then dismisses the holder's reconnect dialog if one is
 * set.
 */
package app.live.callback

class DismissDialogAction2(
    private val onDone: (() -> Unit)?,
    private val dialogHolder: RoomLiveManager,
) : () -> Unit {
    override fun invoke() {
        onDone?.invoke()
        dialogHolder.reconnectDialog?.dismiss()
    }
}
