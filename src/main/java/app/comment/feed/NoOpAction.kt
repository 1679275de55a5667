/*
 * Empty zero-argument callback, passed as hugPost's first handler on click.
 */
package app.comment.feed

internal object NoOpAction : Function0<Unit> {
    override fun invoke() {}
}
