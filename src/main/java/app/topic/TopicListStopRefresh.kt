/*
 * Ends the main topic list's load-more state as failed and leaves its items unchanged.
 */
package app.topic

import com.normelix.gartalor.local.topic.TopicListActivity

class TopicListStopRefresh(private val activity: TopicListActivity) : () -> Unit {
    override fun invoke() {
        activity.viewBinding.smartRefreshLayout.finishLoadMore(false)
    }
}
