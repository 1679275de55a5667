/*
 * Turns each batched live message into a styled line and updates the unread tip; image-span
 * strategies run before text-span strategies, and all of them write into one builder.
 */
package app.live.action

import android.text.SpannableStringBuilder
import com.normelix.gartalor.live.livemessage.model.LiveMessageModel
import livechat.MessageBatcher

// LiveMessageListener: Callback<LiveMessageModel> with span.
internal class LiveMessageListener(private val host: LiveRoomMessageManager) :
    MessageBatcher.Callback<LiveMessageModel> {

    override fun onMessage(model: LiveMessageModel) {
        val spanner = host.spanBuilder
        val builder = SpannableStringBuilder()
        var pos = 0
        // Each strategy appends its span at the current offset and returns the appended length.
        for (tag in spanner.imageSpanStrategyList) {
            pos += tag.layoutLine(tag.buildSpan(model, spanner.textView), pos, builder)
        }
        for (applier in spanner.textSpanStrategyList) {
            pos += applier.computeOffset(model, pos, builder)
        }
        // The finished span is stored on the model itself rather than returned.
        model.spannableString = builder
    }

    override fun onUnreadChanged(unreadCount: Int) {
        // The host's tip view is overwritten on every change, so it shows the latest count.
        host.unreadTipsTextView.text = "还有${unreadCount}条未读"
    }
}
