/*
 * Hands a further page of the main topic list to the activity and ends its load-more state,
 * disabling load more when remain is 0.
 */
package app.topic

import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.topic.TopicListActivity

class TopicListLoadCallback(private val activity: TopicListActivity) : (CommonListWrapper<TopicInfo>) -> Unit {
    override fun invoke(result: CommonListWrapper<TopicInfo>) {
        activity.hasMore = result.remain > 0
        val topics = result.lists ?: result.list
        // Passes the page's lists, or list when lists is null, to updateTopicList together with
        // true.
        activity.updateTopicList(topics, true)
        activity.viewBinding.smartRefreshLayout.finishLoadMore(true)
        if (!activity.hasMore) {
            activity.viewBinding.smartRefreshLayout.setEnableLoadMore(false)
        }
    }
}
