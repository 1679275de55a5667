package app.dispatch4

import app.mention2.MentionCache
import com.normelix.gartalor.live.LiveRoomActivity
import com.normelix.gartalor.ui.search.bean.Profile

/**
 * Runs the action chosen by kind against target, with two arguments. Kind 2, posted by the live
 * room's profile card: opens the room's comment input with "@nick" of the user (first = nick,
 * second = user id) put in as a mention. target must be the LiveRoomActivity.
 */
class ActionRunnable2(
    val target: Any?,
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                val controller = (target as LiveRoomActivity).liveDetailFragment.controller
                controller.showCommentInput()
                val input = controller.commentPopView?.input ?: return
                // "@" opens the mention at the cursor; the pick then replaces it with "@nick ".
                input.insertText("@")
                // Known to the mention cache, as a searched pick is, so the watcher keeps it while one types.
                val nick = (first as String).replace(" ", "")
                MentionCache.profiles?.put(nick, Profile().also { it.nick = nick; it.userId = second as String })
                input.putSelectedUser(nick, second as String)
            }
        }
    }
}
