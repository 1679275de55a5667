/*
 * Turns a like click into sendLikeAction with target state !selected and animation on.
 */
package app.comment.feed

internal class ClickToggleLambda(
    private val owner: FeedDetailActionController
) : Function1<Boolean, Unit> {
    override fun invoke(selected: Boolean) {
        owner.sendLikeAction("click", selected, !selected, true)
    }
}
