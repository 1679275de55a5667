/*
 * Sends a like for the current room through the view model's likeLive, passing roomId, showId and
 * anchorId.
 */
package app.live.action

import app.live.callback.RoomLiveManager

// SendRoomInfoAction: Function0 that sends room info.
internal class SendRoomInfoAction(private val host: LiveRoomMessageManager) : () -> Unit {
    override fun invoke() {
        val viewModel = host.activity.viewModel
        val room = RoomLiveManager.room
        // With no current room, roomId and showId fall back to empty strings.
        val roomId = room?.roomId ?: ""
        val room2 = RoomLiveManager.room
        val showId = room2?.showId ?: ""
        val anchorId = RoomLiveManager.anchorId
        viewModel.likeLive(roomId, showId, anchorId)
    }
}
