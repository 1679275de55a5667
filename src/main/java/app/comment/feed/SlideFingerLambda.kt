/*
 * Hugs the feed from a slide-finger gesture. It skips the request if the hug view is already
 * selected, and a successful request marks the view selected.
 */
package app.comment.feed

internal class SlideFingerLambda(
    private val owner: FeedDetailActionController
) : Function0<Unit> {
    override fun invoke() {
        if (owner.hugActionView.getActionSelect()) {
            return
        }
        owner.viewModel.hugPost(
            owner.feedId,
            "slide_finger",
            NoOpRunnable,
            HugSelectedLambda(owner),
            true
        )
    }
}
