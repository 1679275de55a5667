/*
 * Public empty zero-argument callback; invoking it has no effect at all.
 */
package app.comment.feed

object NoOpLambda : Function0<Unit> {
    override fun invoke() {}
}
