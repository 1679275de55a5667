package app.client.core.local.feed.hot

import com.normelix.gartalor.local.FeedHeadFooterBaseListView
import com.normelix.gartalor.local.feed.hotdiscussion.HotDiscussionListFragment

/**
 * Appends the next page of the hot-discussion list; a failure only ends load-more as unsuccessful.
 */
class FeedLoadMoreTask(
    private val fragment: HotDiscussionListFragment,
    private val listView: FeedHeadFooterBaseListView
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel?.loadHotDiscussion(false, {
            listView.bindFeedList(false, it.asFeedList())
        }, {
            listView.finishLoadMore(false)
        })
    }
}
