/*
 * Long-press on one view, used for the title, sends the view, source id, user id and layout
 * position to owner.track and consumes the event.
 */
package app.feed

import android.view.View
import com.normelix.gartalor.local.bean.FeedDetailSource

class FeedLongClickListener(private val data: FeedDetailSource, private val holder: AnswerFeedItem.AnswerViewHolder, private val owner: AnswerFeedItem) : View.OnLongClickListener {
    override fun onLongClick(it: View): Boolean {
        owner.track(it.context, it, data.id, data.userInfo?.userId, holder.layoutPosition)
        return true
    }
}
