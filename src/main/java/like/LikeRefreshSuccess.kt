/*
 * Applies a refreshed page: it first sets the have_no_like placeholder, then stores a mutable copy
 * of the lists, then binds the page with true.
 */
package like

import com.normelix.gartalor.R
import com.normelix.gartalor.local.FeedHeadFooterBaseListView
import com.normelix.gartalor.local.bean.FeedList
import logging.DebugLog

class LikeRefreshSuccess(
    private val state: LikeListState
) : (FeedList) -> Unit {
    override fun invoke(data: FeedList) {
        FeedHeadFooterBaseListView.showPlaceholderWithDefaults(state.viewBinding.listView, state.activity.getString(R.string.have_no_like), 0, false, null, 14)
        state.likes = data.lists!!.toMutableList()
        state.likes.size
        DebugLog.log()
        // A page with no items is never bound, so the placeholder call above is the last change
        // made to the list view.
        if (!data.lists.isNullOrEmpty()) {
            state.viewBinding.listView.bindFeedList(true, data)
        }
    }
}
