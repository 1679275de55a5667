/*
 * Empty zero-argument callback, passed as hugPost's first handler in SlideFingerLambda.
 */
package app.comment.feed

internal object NoOpRunnable : Function0<Unit> {
    override fun invoke() {}
}
