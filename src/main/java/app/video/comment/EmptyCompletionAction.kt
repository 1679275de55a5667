/*
 * Shared no-op zero-argument callback; invoking it has no effect.
 */
package app.video.comment

/**
 * 空回调。
 */
object EmptyCompletionAction : Function0<Unit> {

    override fun invoke() { }
}
