/*
 * Action that does nothing when invoked, for any place needing a () -> Unit.
 */
package app.follow.callbacks

object NoOpFollowAction : () -> Unit {
    override fun invoke() {}
}
