/*
 * Appends a page of topic search results to the fragment's topicList and hands that list to the
 * adapter. It redraws the list, finishes load-more, and turns load-more off once remain drops to
 * zero or below.
 */
package app.topic

import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.topic.TopicSearchResultFragment

class SearchResultHandler(private val fragment: TopicSearchResultFragment) : (CommonListWrapper<TopicInfo>) -> Unit {
    override fun invoke(resp: CommonListWrapper<TopicInfo>) {
        fragment.loadMoreEnabled = resp.remain > 0
        // lists is used when present, otherwise list. If both are null, nothing is added, but the
        // adapter still refreshes and load-more still finishes.
        val list = resp.lists ?: resp.list
        fragment.topicList.apply {
            list?.let { addAll(it) }
            val adapter = fragment.adapter
            adapter.topics = this
            adapter.notifyDataSetChanged()
            fragment.refreshLayout?.finishLoadMore(true)
            // loadMoreEnabled is false when remain is zero or negative.
            if (!fragment.loadMoreEnabled) fragment.refreshLayout?.setEnableLoadMore(false)
        }
    }
}
