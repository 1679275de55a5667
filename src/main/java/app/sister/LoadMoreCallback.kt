/*
 * Handles the list's load-more action by asking for the next page through
 * FeedListViewModel.requestFeedList with refresh set to false. The request is wrapped in the list
 * view's reportExposure call. On success the page is appended to the list, and the presenter's
 * lastFeedId and createTime are moved to the last item. On error the view ends load-more as
 * failed.
 */
package app.sister

import com.normelix.gartalor.local.FeedHeadFooterBaseListView

/**
 * Callback for the feed's load-more (pagination) action.
 */
class LoadMoreCallback(private val presenter: SisterHelpPresenter) : Function1<FeedHeadFooterBaseListView, Unit> {

    override fun invoke(view: FeedHeadFooterBaseListView) {
        // If the presenter has no listView, the call is skipped and no request is made.
        presenter.listView?.reportExposure {
            FeedListViewModel.requestFeedList(
                presenter.viewModel,
                false,
                "",
                presenter.lastFeedId,
                presenter.createTime,
                { result ->
                    presenter.viewBinding.feedList.bindFeedList(false, result)
                    val items = result.lists
                    // An empty or null page leaves the presenter's cursor unchanged, so the next
                    // load-more sends the same lastFeedId and createTime.
                    if (!items.isNullOrEmpty()) {
                        val last = items.last()
                        presenter.lastFeedId = last.source?.id ?: ""
                        presenter.createTime = last.source?.contentData?.createTime ?: 0L
                    }
                },
                { view.finishLoadMore(success = false) }
            )
        }
    }
}
