/*
 * Wraps a lambda as a Function0 that just calls it when invoked.
 */
package app.mention2

internal class DelegatingAction(
    private val action: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        action()
    }
}
