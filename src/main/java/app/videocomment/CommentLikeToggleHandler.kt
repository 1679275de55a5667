/*
 * Success callback for a like toggle: it flips the liked flag on the line view's data, moves the
 * count by one, refreshes the count text and icon, and for dark-style views posts a copy of the
 * new state.
 */
package app.videocomment

import com.normelix.gartalor.local.bean.FeedActionResult
import com.normelix.gartalor.local.bean.FeedCommentDetail
import com.normelix.gartalor.local.event.FeedDarkCommentLikeUpdateEvent
import com.normelix.gartalor.ui.video.commnet.CommentListItemLineView
import org.greenrobot.eventbus.EventBus

class CommentLikeToggleHandler(private val lineView: CommentListItemLineView, private val liked: Boolean) : Function1<FeedActionResult, Unit> {
    override fun invoke(p1: FeedActionResult) {
        // liked is the state before the toggle; e.g. liked = true gives flag 1 and int 0, so a
        // likeCount of 5 becomes 4.
        val flag = if (liked) 1 else 0
        val int = 1 xor flag
        lineView.getData()?.liked = int
        val num = (lineView.getData()?.likeCount ?: 0) + if (int == 0) -1 else 1
        lineView.getData()?.likeCount = num
        // Counts of zero or below show empty text.
        lineView.likeCountView.text = if (num > 0) num.toString() else ""
        lineView.updateLikeState(int != 0)
        if (lineView.isDarkStyle) {
            val detail = FeedCommentDetail()
            detail.postId = lineView.getData()?.postId ?: ""
            detail.commentId = lineView.getData()?.commentId ?: ""
            detail.likeCount = lineView.getData()?.likeCount ?: 0
            detail.liked = lineView.getData()?.liked ?: 0
            EventBus.getDefault().post(FeedDarkCommentLikeUpdateEvent(detail))
        }
    }
}
