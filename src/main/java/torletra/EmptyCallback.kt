/*
 * A shared no-argument callback that does nothing when invoked.
 */
package torletra

object EmptyCallback : () -> Unit {
    override fun invoke() {}
}
