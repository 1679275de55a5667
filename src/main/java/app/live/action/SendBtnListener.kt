package app.live.action

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import livechat.LiveChatAdapter

/**
 * Counts a chat message as read once its row comes into view: the furthest row seen moves the
 * batcher's read mark, the unread count it reports follows, and the unread tip hides once the
 * last message has been seen.
 */
internal class SendBtnListener(private val host: LiveRoomMessageManager) : LiveChatAdapter.AttachListener {
    override fun onAttached(position: Int) {
        val batcher = host.adapter
        // NO_POSITION (-1) comes while updates are pending and moves nothing.
        if (position <= batcher.unreadOffset) {
            return
        }
        batcher.unreadOffset = position
        val unread = batcher.messages.size - (position + 1)
        if (unread > 0) {
            batcher.callback?.onUnreadChanged(unread)
        } else {
            batcher.unreadIndicator?.let {
                it.visibility = View.GONE
                VdsAgent.onSetViewVisibility(it, View.GONE)
            }
        }
    }
}
