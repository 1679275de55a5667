/*
 * Action that does nothing when invoked, for any place needing a () -> Unit.
 */
package app.ui.callback

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
