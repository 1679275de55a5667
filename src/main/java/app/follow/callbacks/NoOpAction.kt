/*
 * Does nothing; ClickHandler passes it as the follow call's final callback.
 */
package app.follow.callbacks

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
