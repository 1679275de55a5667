/*
 * Failure callback for like requests that does nothing, so the like view keeps its previous
 * selection.
 */
package app.allanswers

object NoOpLikeFailure : () -> Unit {
    override fun invoke() {}
}
