/*
 * Callback that routes a loaded room. Status 1 opens the room as owner with its title and show
 * type, and any other status opens the live-enter screen.
 */
package app.bridge2

import com.normelix.gartalor.live.LiveEnterActivity
import com.normelix.gartalor.live.LiveRoomActivity
import com.normelix.gartalor.local.bean.Room

class RoomEnterLambda(
    val activity: androidx.appcompat.app.AppCompatActivity
) : Function1<Room?, Unit> {
    override fun invoke(room: Room?) {
        // A null room does nothing.
        if (room != null) {
            if (room.showStatus == 1) {
                LiveRoomActivity.RoomLauncher.startAsOwner(
                    activity,
                    room.roomTitle ?: "",
                    room.showType
                )
            } else {
                LiveEnterActivity.LiveEnterLauncher.start(
                    activity
                )
            }
        }
    }
}
