/*
 * Shows a recall success toast and sets the activity's callState to 3. It then reports a "recall"
 * connect action to Analytics with the current room's ids, and dismisses the dialog.
 */
package app.livechat

import analytics.Analytics
import app.live.callback.RoomLiveManager
import app.toast.ToastShower
import com.normelix.gartalor.live.livechat.ApplyingVoiceChatDialog

class RecallApplyAction(private val dialog: ApplyingVoiceChatDialog) : () -> Unit {
    override fun invoke() {
        ToastShower.showSafely("撤回成功")
        dialog.liveRoomActivity.callState = 3
        val currentRoom = RoomLiveManager.room
        // With no current room, all three ids become empty strings and the analytics event is
        // still sent.
        val starId = currentRoom?.starId ?: ""
        val roomId = currentRoom?.roomId ?: ""
        val showId = currentRoom?.showId ?: ""
        Analytics.trackConnectAction(starId, roomId, showId, "recall")
        dialog.dismiss()
    }
}
