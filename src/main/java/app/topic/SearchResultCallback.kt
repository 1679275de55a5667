/*
 * Shows a new search result: it hides the empty view, picks the match state, replaces the search
 * list, sets load more from remain, and reports the search to analytics.
 */
package app.topic

import analytics.Analytics
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.topic.TopicListActivity

class SearchResultCallback(
    private val activity: TopicListActivity,
    private val keyword: String
) : (CommonListWrapper<TopicInfo>) -> Unit {
    override fun invoke(result: CommonListWrapper<TopicInfo>) {
        activity.viewBinding.emptyView.hide()
        activity.isRefreshEnabled = result.remain > 0
        // The lists field is preferred, and list is used only when lists is null.
        val topics = result.lists ?: result.list
        if (topics.isNullOrEmpty()) {
            activity.updateSearchState("no_match_content", false)
        } else {
            // Any topic with hit set counts as a match. For example, three topics with none of
            // them hit give no_match_content with true, while an empty result gives it with false.
            val hitTopics = topics.find { it.hit }
            if (hitTopics != null) {
                activity.updateSearchState("has_match_content", true)
            } else {
                activity.updateSearchState("no_match_content", true)
            }
        }

        val list = activity.searchTopicList
        // The list is cleared before adding so that results from an earlier search do not remain.
        list.clear()
        if (topics != null) {
            list.addAll(topics)
        }
        activity.searchTopicAdapter.topicList = list
        activity.searchTopicAdapter.notifyDataSetChanged()
        
        activity.viewBinding.searchSmartRefreshLayout.setEnableLoadMore(activity.isRefreshEnabled)
        
        val eventName = if (activity.jumpToDetailPage) "search_topiclist" else "post"
        Analytics.reportSearch(eventName, keyword)
    }
}
