/*
 * Passes the comment detail returned by a request straight to CommentController.onCommentAdded.
 */
package app.comment.feed

import com.normelix.gartalor.local.bean.FeedCommentDetail

internal class CommentDetailHandler(
    private val owner: CommentController
) : Function1<FeedCommentDetail, Unit> {
    override fun invoke(result: FeedCommentDetail) {
        owner.onCommentAdded(result)
    }
}
