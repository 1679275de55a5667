/*
 * Marks the hug action view as selected after a successful hug and ignores the content of the
 * result.
 */
package app.allanswers

import com.normelix.gartalor.local.bean.FeedActionResult

class HugSelectHandler(
    private val owner: AnswerDetailController
) : (FeedActionResult) -> Unit {
    override fun invoke(result: FeedActionResult) {
        owner.hugActionView.setActionSelect(true)
    }
}
