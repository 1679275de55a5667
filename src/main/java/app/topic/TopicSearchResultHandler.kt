/*
 * Applies a topic search page to the fragment: load-more follows remain, the state view follows
 * whether any topic is a hit, and the shown topics are replaced.
 */
package app.topic

import analytics.Analytics
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.topic.TopicSearchResultFragment

/**
 * 处理返回结果，更新数据
 */
class TopicSearchResultHandler(
    private val fragment: TopicSearchResultFragment,
    private val keyword: String
) : (CommonListWrapper<TopicInfo>) -> Unit {
    override fun invoke(wrapper: CommonListWrapper<TopicInfo>) {
        fragment.loadMoreEnabled = wrapper.remain > 0
        val lists = wrapper.lists ?: wrapper.list
        // For remain 0 and topics [hit=false, hit=true], load-more is off and has_match_content
        // shows; a null or empty page shows no_match_content with false and clears the topics.
        if (!lists.isNullOrEmpty()) {

            val isMatch = lists.any { it.hit }
            if (isMatch) {
                fragment.updateStateView("has_match_content", true)
            } else {
                fragment.updateStateView("no_match_content", true)
            }
        } else {
            fragment.updateStateView("no_match_content", false)
        }
        fragment.topicList.run {
            clear()
            lists?.let { addAll(it) }
        }
        fragment.adapter.run {
            topics = fragment.topicList
            notifyDataSetChanged()
        }
        fragment.refreshLayout?.setEnableLoadMore(fragment.loadMoreEnabled)

        Analytics.reportSearch("search_topiclist", keyword)

    }
}
