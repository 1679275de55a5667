/*
 * Handles a collect click by requesting the opposite of the current collect state and handing that
 * target to CollectResultLambda.
 */
package app.comment.feed

internal class CollectRequestLambda(
    private val owner: FeedDetailActionController
) : Function1<Boolean, Unit> {
    override fun invoke(selected: Boolean) {
        val shouldSelect = !selected
        owner.viewModel.collectPost(
            owner.feedId,
            NoOpFunction,
            CollectResultLambda(owner, shouldSelect),
            shouldSelect
        )
    }
}
