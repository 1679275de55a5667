/*
 * Stateless no-argument callback that does nothing, for places requiring an action.
 */
package app.live.callback

internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}
