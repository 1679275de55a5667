/*
 * Deferred action that, when invoked, enters the room captured at construction through
 * RoomLiveManager.enterRoom.
 */
package app.live.callback

import com.normelix.gartalor.live.LiveRoomActivity
import com.normelix.gartalor.local.bean.Room

internal class EnterRoomAction(
    private val activity: LiveRoomActivity,
    private val room: Room,
) : () -> Unit {
    override fun invoke() {
        RoomLiveManager.enterRoom(room)
    }
}
