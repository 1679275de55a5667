/*
 * Click-time action that reports a live comment to analytics and then posts a follow-up task to
 * the scheduler. The message is held in a shared reference, so its id is read when the action
 * runs, not when it is built. Tracking always happens before the task is posted.
 */
package app.live.action

import analytics.Analytics
import app.dispatch.DispatchRunnable
import app.handler.TaskScheduler
import app.live.callback.RoomLiveManager
import com.normelix.gartalor.local.bean.RoomTextMessage
import kotlin.jvm.internal.Ref

internal class LiveCommentReportAction(
    private val messageRef: Ref.ObjectRef<RoomTextMessage>,
    private val detail: String,
    private val callback: LiveRoomMessageManager
) : () -> Unit {

    override fun invoke() {
        val room = RoomLiveManager.room
        // A LinkedHashMap keeps the keys in insertion order. When there is no current room, the
        // three room fields are sent as empty strings instead of being left out.
        LinkedHashMap<String, String>().apply {
            put("anchor_id", room?.starId ?: "")
            put("room_id", room?.roomId ?: "")
            put("show_id", room?.showId ?: "")
            put("comment_live_id", messageRef.element.msgId)
            put("comment_live_detail", detail)
        }.also { Analytics.track("comment_live", it) }
        // The code 7 and the callback go to DispatchRunnable unchanged, and nothing here waits for
        // the task to finish.
        TaskScheduler.post(DispatchRunnable(7, callback))
    }
}
