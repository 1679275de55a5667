/*
 * A shared callback that does nothing; invoking it only returns Unit.
 */
package na

object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
