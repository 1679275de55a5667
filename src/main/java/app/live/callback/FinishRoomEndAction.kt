/*
 * Closes the given LiveRoomEndActivity when invoked as a no-argument callback.
 */
package app.live.callback

import com.normelix.gartalor.live.LiveRoomEndActivity

class FinishRoomEndAction(private val activity: LiveRoomEndActivity) : Function0<Unit> {

    override fun invoke() {
        activity.finish()
    }
}
