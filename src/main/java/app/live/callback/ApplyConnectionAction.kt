/*
 * Shows a fixed toast, then records an "apply" connect event with the current room's star, room
 * and show ids, each empty when no room is set.
 */
package app.live.callback

import app.toast.ToastShower
import analytics.Analytics

object ApplyConnectionAction : () -> Unit {
    override fun invoke() {
        ToastShower.showSafely("你已成功申请连线")
        Analytics.trackConnectAction(RoomLiveManager.room?.starId ?: "", RoomLiveManager.room?.roomId ?: "", RoomLiveManager.room?.showId ?: "", "apply")
    }
}
