/*
 * Routes a nullable Room: a non-null room goes to the room callback, while null calls the failure
 * callback with 0.
 */
package app.live.callback

import com.normelix.gartalor.local.bean.Room

class RoomDispatch(
    private val roomCallback: (Room) -> Unit,
    private val failCallback: (Int) -> Unit
) : Function1<Room?, Unit> {

    override fun invoke(room: Room?) {
        if (room != null) {
            roomCallback(room)
        } else {
            failCallback(0)
        }
    }
}
