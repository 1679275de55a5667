/*
 * When a search fails, empties the search results and the adapter's list, disables load more,
 * shows a network error toast and sets the search state to none.
 */
package app.topic

import app.toast.ToastUtil
import com.normelix.gartalor.local.topic.TopicListActivity

class SearchErrorHandler(private val activity: TopicListActivity) : () -> Unit {
    override fun invoke() {
        activity.searchTopicList.clear()
        val list = activity.searchTopicList
        activity.searchTopicAdapter.topicList = list
        activity.searchTopicAdapter.notifyDataSetChanged()
        activity.viewBinding.searchSmartRefreshLayout.setEnableLoadMore(false)
        ToastUtil.show(0, "网络异常")
        activity.updateSearchState("none", true)
    }
}
