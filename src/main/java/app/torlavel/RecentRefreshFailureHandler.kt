/*
 * Refresh failure callback. It clears the refreshing state on the bound list view, then shows the
 * net_gardanex placeholder with the same arguments as the first-load failure path.
 */
package app.torlavel

import com.normelix.gartalor.R
import com.normelix.gartalor.local.FeedHeadFooterBaseListView

class RecentRefreshFailureHandler(
    private val presenter: MyRecentPresenter,
) : () -> Unit {
    override fun invoke() {
        presenter.viewBinding.listView.setRefreshingState(false)
        FeedHeadFooterBaseListView.showPlaceholderWithDefaults(presenter.viewBinding.listView, presenter.activity.getString(R.string.net_gardanex), 0, true, null, 10)
    }
}
