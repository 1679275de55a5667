/*
 * Opens the given room through the live room screen's owner launcher, passing an empty title when
 * the room has none.
 */
package com.normelix.gartalor.local.feed

import androidx.fragment.app.FragmentActivity
import com.normelix.gartalor.live.LiveRoomActivity
import com.normelix.gartalor.local.bean.Room

class OpenLiveRoomAction(private val activity: FragmentActivity, private val room: Room) : () -> Unit {
    override fun invoke() {
        LiveRoomActivity.RoomLauncher.startAsOwnerFull(activity, room.roomTitle ?: "", room.showType, false, room.roomId)
    }
}
