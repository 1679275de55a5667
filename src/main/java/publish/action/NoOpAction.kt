/*
 * A zero-argument action whose invoke does nothing, for any required () -> Unit.
 */
package publish.action

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
