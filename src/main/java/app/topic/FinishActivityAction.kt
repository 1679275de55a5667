/*
 * Finishes the held TopicFeedListActivity when invoked.
 */
package app.topic

import com.normelix.gartalor.local.topic.TopicFeedListActivity

class FinishActivityAction(private val activity: TopicFeedListActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
