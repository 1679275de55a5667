/*
 * Asks the view model to remove the current call user from the mic, passing DisconnectToastAction
 * and LiveStateResetAction as its two callbacks.
 */
package app.live.action

import app.live.callback.RoomLiveManager
import com.normelix.gartalor.live.fragment.LiveDetailFragment

internal class MicUserRequestAction(
    private val fragment: LiveDetailFragment
) : () -> Unit {

    override fun invoke() {
        // A missing room, show or call user becomes an empty string instead of stopping the
        // request.
        fragment.liveRoomActivity.viewModel.removeMicUser(
            RoomLiveManager.room?.roomId ?: "",
            RoomLiveManager.room?.showId ?: "",
            RoomLiveManager.callUser?.user?.userId ?: "",
            DisconnectToastAction,
            LiveStateResetAction
        )
    }
}
