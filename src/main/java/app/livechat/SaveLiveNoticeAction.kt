/*
 * Copies the dialog's edit text into the current room's notice, calls FlagHolder.checkFlagAlt,
 * shows a success toast and dismisses the dialog.
 */
package app.livechat

import app.color.FlagHolder
import app.live.callback.RoomLiveManager
import app.toast.ToastShower
import com.normelix.gartalor.live.livechat.EditLiveInfoDialog

class SaveLiveNoticeAction(private val dialog: EditLiveInfoDialog) : () -> Unit {
    override fun invoke() {
        // If there is no current room, nothing is stored, yet the success toast still shows.
        RoomLiveManager.room?.roomNotice = dialog.editContent?.text.toString()
        FlagHolder.checkFlagAlt()
        ToastShower.showSafely("修改成功")
        dialog.dismiss()
    }
}
