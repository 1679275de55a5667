/*
 * Confirm handler that calls CommentInputController.toggleCommentLike with false for the stored
 * post and comment ids.
 */
package app.video.comment

/**
 * 确认取消置顶评论的弹窗确认回调。
 */
class UnpinCommentAction(
    private val owner: CommentInputController,
    private val postId: String,
    private val commentId: String
) : Function0<Unit> {

    override fun invoke() {
        CommentInputController.toggleCommentLike(owner, false, postId, commentId)
    }
}
