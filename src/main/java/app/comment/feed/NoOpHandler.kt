/*
 * Zero-argument callback with an empty body, for handlers that must do nothing.
 */
package app.comment.feed

internal object NoOpHandler : Function0<Unit> {
    override fun invoke() {}
}
