/*
 * Failure callback for visibility updates that does nothing, so no toast or event follows a
 * failure.
 */
package app.allanswers

object NoOpShareFailure : () -> Unit {
    override fun invoke() {}
}
