/*
 * Ends the search list's load-more state as failed and leaves the loaded results unchanged.
 */
package app.topic

import com.normelix.gartalor.local.topic.TopicListActivity

class TopicListStopLoadMore(private val activity: TopicListActivity) : () -> Unit {
    override fun invoke() {
        activity.viewBinding.searchSmartRefreshLayout.finishLoadMore(false)
    }
}
