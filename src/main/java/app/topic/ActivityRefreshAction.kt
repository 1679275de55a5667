/*
 * Calls shareTopic on the held TopicFeedListActivity when invoked.
 */
package app.topic

import com.normelix.gartalor.local.topic.TopicFeedListActivity

class ActivityRefreshAction(private val activity: TopicFeedListActivity) : () -> Unit {
    override fun invoke() {
        activity.shareTopic()
    }
}
