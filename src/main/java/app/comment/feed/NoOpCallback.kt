/*
 * Singleton function that does nothing, passed where a callback is required.
 */
package app.comment.feed

/**
 * 空操作 lambda，用于不需要处理回调的场景
 */
object NoOpCallback : () -> Unit {
    override fun invoke() {
    }
}
