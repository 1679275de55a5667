/*
 * Deferred action that pins a comment by calling setCommentTop(true) with the captured comment and
 * feed ids.
 */
package app.comment.feed

internal class PinRequestLambda(
    private val owner: CommentController,
    private val commentId: String,
    private val feedId: String
) : Function0<Unit> {
    override fun invoke() {
        owner.setCommentTop(true, commentId, feedId)
    }
}
