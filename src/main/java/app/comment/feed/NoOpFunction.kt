/*
 * Empty zero-argument callback, passed as collectPost's first handler in CollectRequestLambda.
 */
package app.comment.feed

internal object NoOpFunction : Function0<Unit> {
    override fun invoke() {}
}
