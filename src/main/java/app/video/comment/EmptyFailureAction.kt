/*
 * Shared no-op callback; CommentMenuAction passes it as the delete-failure action.
 */
package app.video.comment

/**
 * 删除评论失败时的空回调。
 */
object EmptyFailureAction : Function0<Unit> {

    override fun invoke() { }
}
