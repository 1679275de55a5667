/*
 * Passes a non-null Room to onRoom. A null result instead reports error code 0 through
 * onErrorCode.
 */
package app.live.callback

import com.normelix.gartalor.local.bean.Room

internal class RoomResultDispatcher(
    private val onRoom: (Room) -> Unit,
    private val onErrorCode: (Int?) -> Unit,
) : (Room?) -> Unit {
    override fun invoke(result: Room?) {
        when (result) {
            null -> onErrorCode(0)
            else -> onRoom(result)
        }
    }
}
