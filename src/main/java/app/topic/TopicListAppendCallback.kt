/*
 * Appends a further page of search results to the activity's search list and ends the load-more
 * state as successful.
 */
package app.topic

import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.topic.TopicListActivity

class TopicListAppendCallback(private val activity: TopicListActivity) : (CommonListWrapper<TopicInfo>) -> Unit {
    override fun invoke(result: CommonListWrapper<TopicInfo>) {
        // A remain of 0 turns load more off after this page is shown.
        activity.isRefreshEnabled = result.remain > 0
        val topics = result.lists ?: result.list
        val list = activity.searchTopicList
        // Nothing is cleared here, unlike in SearchResultCallback, so earlier pages stay ahead of
        // the new ones.
        if (topics != null) {
            list.addAll(topics)
        }
        activity.searchTopicAdapter.topicList = list
        activity.searchTopicAdapter.notifyDataSetChanged()
        activity.viewBinding.searchSmartRefreshLayout.finishLoadMore(true)
        if (!activity.isRefreshEnabled) {
            activity.viewBinding.searchSmartRefreshLayout.setEnableLoadMore(false)
        }
    }
}
