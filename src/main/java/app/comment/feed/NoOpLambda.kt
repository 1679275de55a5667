package app.comment.feed

/**
 * Empty no-argument callback; invoking it has no effect.
 */
internal object NoOpLambda : Function0<Unit> {
    override fun invoke() {}
}
