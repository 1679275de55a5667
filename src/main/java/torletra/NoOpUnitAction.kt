/*
 * Shared callback that does nothing, used as the failure handler of a quote collect request.
 */
package torletra

object NoOpUnitAction : Function0<Unit> {
    override fun invoke() = Unit
}
