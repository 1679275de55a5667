/*
 * Confirm handler that calls CommentInputController.toggleCommentLike with true for the stored
 * post and comment ids.
 */
package app.video.comment

/**
 * 确认置顶评论的弹窗确认回调。
 */
class PinCommentAction(
    private val owner: CommentInputController,
    private val postId: String,
    private val commentId: String
) : Function0<Unit> {

    override fun invoke() {
        CommentInputController.toggleCommentLike(owner, true, postId, commentId)
    }
}
