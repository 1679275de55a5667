/*
 * Long-press on the image grid's blank area calls the owner's track with the grid container itself
 * as the view, plus the source id, the user id and the holder's layout position.
 */
package app.feed

import app.binding3.AnswerListItemBinding
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.feed.item.view.TouchGridView

class ImageGridTouchListener(private val owner: AnswerFeedItem, private val binding: AnswerListItemBinding, private val data: FeedDetailSource, private val holder: AnswerFeedItem.AnswerViewHolder) : TouchGridView.OnLongTouchBlankListener {
    override fun onBlankLongTouch() {
        owner.track(
            binding.imgContainer.getContext(),
            binding.imgContainer,
            data.id,
            data.userInfo?.userId,
            holder.layoutPosition
        )
    }
}
