/*
 * Applies a refresh result: it sets the have_no_like placeholder and stores a mutable copy of the
 * lists. It then sets the refreshing state to true and binds the page with true to the passed list
 * view, while the placeholder and refreshing state go to the bound view.
 */
package like

import com.normelix.gartalor.R
import com.normelix.gartalor.local.FeedHeadFooterBaseListView
import com.normelix.gartalor.local.bean.FeedList
import logging.DebugLog

class LikeRefreshSuccessHandler(
    private val state: LikeListState,
    private val listView: FeedHeadFooterBaseListView
) : (FeedList) -> Unit {
    override fun invoke(it: FeedList) {
        FeedHeadFooterBaseListView.showPlaceholderWithDefaults(state.viewBinding.listView, state.activity.getString(R.string.have_no_like), 0, false, null, 14)
        state.likes = it.lists!!.toMutableList()
        state.likes.size
        DebugLog.log()
        state.viewBinding.listView.setRefreshingState(true)
        // An empty page is still bound and then gets the placeholder set again. A non-empty page
        // is bound and then scrolled to position 0.
        if (it.lists.isNullOrEmpty()) {
            listView.bindFeedList(true, it)
            FeedHeadFooterBaseListView.showPlaceholderWithDefaults(state.viewBinding.listView, state.activity.getString(R.string.have_no_like), 0, false, null, 14)
        } else {
            listView.bindFeedList(true, it)
            listView.scrollToTop(0)
        }
    }
}
