/*
 * Empty zero-argument callback, passed as likePost's first handler in sendLikeAction.
 */
package app.comment.feed

internal object NoOpTask : Function0<Unit> {
    override fun invoke() {}
}
