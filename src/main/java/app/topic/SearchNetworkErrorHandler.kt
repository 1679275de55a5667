/*
 * On a failed topic search, empties the result list and hands that emptied list to the adapter. It
 * then turns off load-more, shows a toast and switches the state view to "none".
 */
package app.topic

import com.normelix.gartalor.local.topic.TopicSearchResultFragment
import app.toast.ToastUtil

class SearchNetworkErrorHandler(private val fragment: TopicSearchResultFragment) :
    () -> Unit {

    override fun invoke() {
        fragment.topicList.clear()
        fragment.adapter.apply {
            topics = fragment.topicList
            notifyDataSetChanged()
        }
        fragment.refreshLayout?.setEnableLoadMore(false)
        ToastUtil.show(0, "网络异常")
        fragment.updateStateView("none", true)
    }
}
