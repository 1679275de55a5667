/*
 * Dismisses the dialog held in a shared reference cell whenever a room text message callback
 * fires; an empty cell makes the call do nothing.
 */
package app.live.action

import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.local.bean.RoomTextMessage
import kotlin.jvm.internal.Ref

// DismissDialogOnSent: dismiss dialog on callback.
internal class DismissDialogOnSent(private val dialogRef: Ref.ObjectRef<CommonHintDialog?>) :
    (RoomTextMessage) -> Unit {
    override fun invoke(msg: RoomTextMessage) {
        dialogRef.element?.dismiss()
    }
}
