/*
 * Does nothing; ClickHandler passes it as the final callback of a direct unfollow.
 */
package app.follow.callbacks

object NoOpActionCallback : () -> Unit {
    override fun invoke() {}
}
