/*
 * A shared callback that does nothing when invoked.
 */
package app.video.detail

/**
 * No-op action.
 */
internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
