/*
 * Stateless callback that does nothing, for calls that require a callback.
 */
package app.setting

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
