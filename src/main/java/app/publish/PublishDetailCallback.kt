/*
 * Forwards every `FeedDetail` it receives to `PublishActivity.editFeedContent`.
 */
package app.publish

import com.normelix.gartalor.local.bean.FeedDetail
import com.normelix.gartalor.local.publish.PublishActivity

class PublishDetailCallback(
    val activity: PublishActivity,
) : (FeedDetail) -> Unit {
    override fun invoke(feedDetail: FeedDetail) {
        activity.editFeedContent(feedDetail)
    }
}
