/*
 * Once the hug request returns, sets the hug view's selection to the requested state and ignores
 * the result.
 */
package app.comment.feed

import com.normelix.gartalor.local.bean.FeedActionResult

internal class HugSelectLambda(
    private val owner: FeedDetailActionController,
    private val showAnimation: Boolean
) : Function1<FeedActionResult, Unit> {
    override fun invoke(result: FeedActionResult) {
        owner.hugActionView.setActionSelect(showAnimation)
    }
}
