/*
 * Asks the view model to flip the mute state for device type 2 and, on success, applies the change
 * locally through LocalVideoMuteAction. The requested value sits in a shared BooleanRef, so the
 * success callback sees the same value that was sent.
 */
package app.live.action

import app.color.FlagHolder
import app.live.callback.RoomLiveManager
import com.normelix.gartalor.live.fragment.LiveDetailFragment
import kotlin.jvm.internal.Ref

internal class LiveMicToggleAction(private val fragment: LiveDetailFragment) : () -> Unit {

    override fun invoke() {
        FlagHolder.checkFlagAlt()
        // The value is the inverse of the fragment's current cameraMuted flag. For example,
        // cameraMuted false gives mute = true.
        val request = Ref.BooleanRef().apply {
            element = !fragment.cameraMuted
        }
        fragment.liveRoomActivity.viewModel.setMuteState(
            deviceType = 2,
            roomId = RoomLiveManager.roomId,
            showId = RoomLiveManager.showId,
            mute = request.element,
            onSuccess = LocalVideoMuteAction(request),
            onFail = ApiErrorNoOpHandler
        )
    }
}
