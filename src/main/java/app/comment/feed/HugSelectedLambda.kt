/*
 * Marks the hug view selected after a slide-finger hug request returns, ignoring the result.
 */
package app.comment.feed

import com.normelix.gartalor.local.bean.FeedActionResult

internal class HugSelectedLambda(
    private val owner: FeedDetailActionController
) : Function1<FeedActionResult, Unit> {
    override fun invoke(result: FeedActionResult) {
        owner.hugActionView.setActionSelect(true)
    }
}
