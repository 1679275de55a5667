/*
 * Does nothing; UnfollowConfirmAction passes it as its unfollow call's final callback.
 */
package app.follow.callbacks

object NoOpCallback : () -> Unit {
    override fun invoke() {}
}
