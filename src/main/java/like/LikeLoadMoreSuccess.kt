/*
 * On a loaded page, replaces the stored likes with a mutable copy of its lists and binds the page
 * with false, where the refresh handlers pass true.
 */
package like

import com.normelix.gartalor.local.FeedHeadFooterBaseListView
import com.normelix.gartalor.local.bean.FeedList
import logging.DebugLog

class LikeLoadMoreSuccess(
    private val state: LikeListState,
    private val listView: FeedHeadFooterBaseListView
) : (FeedList) -> Unit {
    override fun invoke(feedList: FeedList) {
        // Throws NullPointerException when lists is null.
        state.likes = feedList.lists!!.toMutableList()
        state.likes.size
        DebugLog.log()
        listView.bindFeedList(false, feedList)
    }
}
