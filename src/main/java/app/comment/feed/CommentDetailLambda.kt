/*
 * Forwards a returned FeedCommentDetail directly to the owner's onCommentAdded, the same as
 * CommentDetailHandler.
 */
package app.comment.feed

import com.normelix.gartalor.local.bean.FeedCommentDetail

internal class CommentDetailLambda(
    private val owner: CommentController
) : Function1<FeedCommentDetail, Unit> {
    override fun invoke(result: FeedCommentDetail) {
        owner.onCommentAdded(result)
    }
}
