/*
 * Load-more hook that, when the list's pageIndex is positive, marks the recycler as loading and
 * posts LoadMoreCommentEvent; a pageIndex of zero or less does nothing.
 */
package app.videocomment

import com.normelix.gartalor.local.feed.detail.view.FeedCommentListView
import com.normelix.gartalor.view.recycler.LoadMoreRecyclerView
import feed.LoadMoreCommentEvent
import org.greenrobot.eventbus.EventBus

class CommentLoadMoreListener(private val commentList: FeedCommentListView) : LoadMoreRecyclerView.OnLoadMoreListener {
    override fun loadMore() {
        val index = commentList.pageIndex
        val hasMore = index > 0
        if (hasMore) {
            commentList.recyclerView.isLoadingMore = hasMore
            EventBus.getDefault().post(LoadMoreCommentEvent())
        }
    }

}
