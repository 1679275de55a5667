/*
 * Toggles collection of the current post: it takes the current collected state and asks the view
 * model for the opposite state.
 */
package app.allanswers

class ActionToggleHandler(
    private val owner: AnswerDetailController
) : (Boolean) -> Unit {
    override fun invoke(isCollected: Boolean) {
        val doCollect = !isCollected
        val postId = owner.targetId
        owner.viewModel.collectPost(postId, CollectFailureCallback, CollectToggleHandler(owner, doCollect), doCollect)
    }
}
