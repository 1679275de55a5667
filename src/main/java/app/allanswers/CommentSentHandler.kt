/*
 * Runs after a comment is sent. It clears and hides the comment popup and its keyboard, then posts
 * the post id on the default EventBus so subscribers can refresh.
 */
package app.allanswers

import com.normelix.gartalor.local.bean.FeedCommentDetail
import feed.PostId
import org.greenrobot.eventbus.EventBus

class CommentSentHandler(
    private val owner: AnswerDetailController
) : (FeedCommentDetail) -> Unit {
    override fun invoke(comment: FeedCommentDetail) {
        comment.commentCount
        owner.commentPopView?.clearEditText()
        owner.hideCommentInput()
        EventBus.getDefault().post(PostId(comment.postId))
    }
}
