/*
 * An action that does nothing when invoked, for places that need a callback.
 */
package app.publish2

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
