/*
 * Click on a feed item's comment area first reports an exposure of contentData under the
 * feed-detail title string, then opens the feed detail screen for replyData's id with the item
 * position, this list position and the origin.
 */
package app.feed.click

import android.view.View
import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedDetailContentData
import com.normelix.gartalor.local.bean.FeedDetailSource
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import com.normelix.gartalor.local.feed.item.view.FeedNormalItemView

internal class FeedCommentClickListener(
    private val itemView: FeedNormalItemView,
    private val source: FeedDetailSource,
    private val contentData: FeedDetailContentData,
    private val replyData: FeedDetailContentData,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        FeedNormalItemView.reportFeedExpose(
            source.userInfo?.userId,
            contentData,
            itemView.context.getString(R.string.str_feed_detail_title)
        )
        // An absent refereeComment passes an empty comment id.
        FeedDetailActivity.start(
            itemView.context, replyData.id, itemView.positon,
            position, itemView.from, replyData.refereeComment?.commentId ?: ""
        )
    }
}
