/*
 * Invoked as a one-argument callback, fills the LiveRoomEndActivity's room-end views from a
 * RoomEndInfo: four text fields and the star avatar.
 */
package app.live.callback

import app.dimen.UiUtils
import com.normelix.gartalor.live.LiveRoomEndActivity
import com.normelix.gartalor.local.bean.RoomEndInfo

class BindRoomEndInfo(private val activity: LiveRoomEndActivity) : Function1<RoomEndInfo, Unit> {

    override fun invoke(roomEndInfo: RoomEndInfo) {
        activity.viewBinding.apply {
            actionText.text = roomEndInfo.roomTitle
            countText.text = roomEndInfo.starName
            subtitleText.text = roomEndInfo.totalUserNumDesc
            titleText.text = roomEndInfo.totalLikeNumDesc
            // The corner radius is 10 dp, converted to pixels for the rounded avatar load.
            val dp10 = app.dimen.UiUtils.dpToPx(10)
            UiUtils.loadRounded(userAvatar, roomEndInfo.starAvatar, dp10)
        }
    }
}
