/*
 * Sends the user on from settings according to the room's state. A room with showStatus 1 reopens
 * as owner with its title and show type. Any other status opens the live-enter screen, and a null
 * room does nothing.
 */
package app.setting

import com.normelix.gartalor.live.LiveEnterActivity
import com.normelix.gartalor.live.LiveRoomActivity
import com.normelix.gartalor.local.bean.Room
import com.normelix.gartalor.local.setting.SettingActivity

internal class RoomEnterHandler(
    private val settingActivity: SettingActivity
) : Function1<Any?, Unit> {

    override fun invoke(room: Any?) {
        // A non-null value that is not a Room throws ClassCastException.
        val activeRoom = room as Room?
        if (activeRoom != null) {
            if (activeRoom.showStatus == 1) {
                // A missing room title is passed as an empty string.
                LiveRoomActivity.RoomLauncher.startAsOwner(
                    settingActivity,
                    activeRoom.roomTitle ?: "",
                    activeRoom.showType
                )
            } else {
                LiveEnterActivity.LiveEnterLauncher.start(settingActivity)
            }
        }
    }
}
