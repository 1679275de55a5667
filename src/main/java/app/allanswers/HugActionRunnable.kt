/*
 * Sends a hug for the target post only when the hug view is not already selected. It marks the
 * view selected once the request succeeds and ignores failures.
 */
package app.allanswers

class HugActionRunnable(
    private val owner: AnswerDetailController
) : () -> Unit {
    override fun invoke() {
        if (!owner.hugActionView.getActionSelect()) {
            owner.viewModel.hugPost(
                owner.targetId,
                "slide_finger",
                NoOpHugFailure,
                HugSelectHandler(owner),
                true
            )
        }
    }
}
