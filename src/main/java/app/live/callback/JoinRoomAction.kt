/*
 * Invoked with no arguments, asks the LiveRoomActivity's view model to remove the current mic
 * user.
 */
package app.live.callback

import com.normelix.gartalor.live.LiveRoomActivity

class JoinRoomAction(private val activity: LiveRoomActivity) : Function0<Unit> {
    override fun invoke() {
        // An absent room or call user sends empty ids rather than skipping the call.
        activity.viewModel.removeMicUser(
            RoomLiveManager.room?.roomId ?: "",
            RoomLiveManager.room?.showId ?: "",
            RoomLiveManager.callUser?.user?.userId ?: "",
            DisconnectToastAction,
            ClearLiveStateAction,
        )
    }
}
