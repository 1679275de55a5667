/*
 * Failure callback for comment requests that does nothing, so a failure leaves the screen
 * unchanged.
 */
package app.allanswers

object NoOpCommentFailure : () -> Unit {
    override fun invoke() {}
}
