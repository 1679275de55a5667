/*
 * Routes a nullable RoomEndInfo. A non-null value is passed to the success callback, and null
 * calls the failure callback with no arguments.
 */
package app.live.callback

import com.normelix.gartalor.local.bean.RoomEndInfo

class RoomEndInfoDispatch(
    private val failCallback: () -> Unit,
    private val successCallback: (RoomEndInfo) -> Unit
) : Function1<RoomEndInfo?, Unit> {

    override fun invoke(roomEndInfo: RoomEndInfo?) {
        if (roomEndInfo != null) {
            successCallback(roomEndInfo)
        } else {
            failCallback()
        }
    }
}
