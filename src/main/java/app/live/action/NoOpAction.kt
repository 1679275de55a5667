/*
 * Callback that takes no arguments and does nothing.
 */
package app.live.action

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
