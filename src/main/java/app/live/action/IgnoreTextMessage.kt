package app.live.action

import com.normelix.gartalor.local.bean.RoomTextMessage

// IgnoreTextMessage: UI callback does nothing.
object IgnoreTextMessage : (RoomTextMessage) -> Unit {
    /**
     * The message is discarded; this is for callers that need no result.
     */
    override fun invoke(p: RoomTextMessage) {}
}
