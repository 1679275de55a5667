/*
 * Function object run by the unpin confirmation dialog; invoking it calls setCommentTop(false) for
 * the stored post and comment ids.
 */
package app.comment.feed

/**
 * 确认取消置顶评论的回调 lambda
 */
class ResendCommentAction(
    private val controller: CommentController,
    private val postId: String,
    private val commentId: String
) : () -> Unit {

    override fun invoke() {
        controller.setCommentTop(false, postId, commentId)
    }
}
