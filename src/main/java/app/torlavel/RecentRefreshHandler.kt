/*
 * Pull-to-refresh trigger that requests the recent list with true as the third argument. It routes
 * results to the refresh handlers; its Boolean parameter is not read.
 */
package app.torlavel

import com.normelix.gartalor.local.FeedHeadFooterBaseListView

class RecentRefreshHandler(
    private val presenter: MyRecentPresenter,
) : (FeedHeadFooterBaseListView, Boolean) -> Unit {
    override fun invoke(view: FeedHeadFooterBaseListView, b: Boolean) {
        presenter.viewModel.getRecentList(
            RecentRefreshFailureHandler(presenter),
            RecentRefreshSuccessHandler(presenter, view),
            true,
        )
    }
}
