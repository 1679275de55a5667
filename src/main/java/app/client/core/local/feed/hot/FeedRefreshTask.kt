package app.client.core.local.feed.hot

import com.normelix.gartalor.local.bean.FeedList
import com.normelix.gartalor.local.bean.HotDiscussionList
import com.normelix.gartalor.local.feed.hotdiscussion.HotDiscussionListFragment

/**
 * Reloads the hot-discussion list from its first page and replaces the list's items.
 */
class FeedRefreshTask(private val fragment: HotDiscussionListFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel?.loadHotDiscussion(true, {
            fragment.feedList?.bindFeedList(true, it.asFeedList())
            fragment.loadState = HotDiscussionListFragment.LoadState.SUCCESS
        }, {
            fragment.feedList?.setRefreshingState(false)
            fragment.loadState = HotDiscussionListFragment.LoadState.FAILED
        })
    }
}

/**
 * The page's questions as a feed page for the list, with the page's cursor fields.
 */
internal fun HotDiscussionList.asFeedList(): FeedList = FeedList().also { page ->
    page.index = index
    page.next = next
    page.remain = remain
    page.total = total
    page.untilTime = untilTime
    page.topText = topText
    page.lists = lists.orEmpty().mapNotNull { it.quesAnsInfo }.toMutableList()
}
