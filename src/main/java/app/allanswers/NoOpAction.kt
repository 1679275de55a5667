/*
 * Callback that does nothing, for callers that need a () -> Unit.
 */
package app.allanswers

/**
 * 空操作回调
 */
object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
