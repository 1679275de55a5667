/*
 * Handles a hug click by requesting the opposite of the current selection; when hugging (selected
 * false) it first calls updateGuidePosition(false).
 */
package app.comment.feed

internal class ClickRequestLambda(
    private val owner: FeedDetailActionController
) : Function1<Boolean, Unit> {
    override fun invoke(selected: Boolean) {
        val shouldHug = !selected
        if (!selected) {
            owner.activity.updateGuidePosition(false)
        }
        owner.viewModel.hugPost(
            owner.feedId,
            "click",
            NoOpAction,
            HugSelectLambda(owner, shouldHug),
            shouldHug
        )
    }
}
