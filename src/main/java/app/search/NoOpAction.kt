/*
 * Shared callback that does nothing, for callers that require an action argument.
 */
package app.search

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
