/*
 * Passes the room straight to onRoom, null included, without any filtering.
 */
package app.feed.callback

import com.normelix.gartalor.local.bean.Room

class RoomResultForwarder(
    val onRoom: (Room?) -> Unit,
) : (Room?) -> Unit {

    override fun invoke(room: Room?) {
        onRoom(room)
    }
}
