/*
 * Long-press on an image-grid cell sends the cell view, source id, user id (null without userInfo)
 * and layout position to owner.track, and returns true to consume the event.
 */
package app.feed

import android.view.View
import android.widget.AdapterView
import com.normelix.gartalor.local.bean.FeedDetailSource

class FeedItemLongClickListener(private val data: FeedDetailSource, private val holder: AnswerFeedItem.AnswerViewHolder, private val owner: AnswerFeedItem) : AdapterView.OnItemLongClickListener {
    override fun onItemLongClick(parent: AdapterView<*>?, it: View, position: Int, id: Long): Boolean {
        owner.track(it.context, it, data.id, data.userInfo?.userId, holder.layoutPosition)
        return true
    }
}
