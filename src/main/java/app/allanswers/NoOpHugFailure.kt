/*
 * Failure callback for hug requests that does nothing, so the hug view stays unselected after a
 * failure.
 */
package app.allanswers

object NoOpHugFailure : () -> Unit {
    override fun invoke() {}
}
