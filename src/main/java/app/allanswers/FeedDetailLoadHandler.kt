/*
 * Stores each loaded feed detail on the activity before passing it to the wrapped callback, so the
 * callback and later clicks read the new value.
 */
package app.allanswers

import com.normelix.gartalor.local.answer.AllAnswersActivity
import com.normelix.gartalor.local.bean.FeedDetail

class FeedDetailLoadHandler(
    private val activity: AllAnswersActivity,
    private val callback: (FeedDetail) -> Unit,
) : (FeedDetail) -> Unit {
    override fun invoke(feedDetail: FeedDetail) {
        activity.feedDetail = feedDetail
        callback.invoke(feedDetail)
    }
}
