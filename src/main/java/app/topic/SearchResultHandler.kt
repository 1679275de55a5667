package app.topic

import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.local.topic.TopicSearchResultFragment

class SearchResultHandler(private val fragment: TopicSearchResultFragment) : (CommonListWrapper) -> Unit {
    override fun invoke(resp: CommonListWrapper) {
        fragment.hasMore = resp.remain > 0
        // lists takes precedence, and list is used only when lists is null.
        val list = resp.lists ?: resp.list
        fragment.topicList.apply {
            // Results are appended, so successive pages accumulate in topicList.
            list?.let { addAll(it) }
            val adapter = fragment.adapter
            adapter.topics = this
            adapter.notifyDataSetChanged()
            fragment.refreshLayout?.k(true)
            // hasMore is false when remain is zero or negative.
            if (!fragment.hasMore) fragment.refreshLayout?.u(false)
        }
    }
}
