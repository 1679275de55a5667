/*
 * Failure callback for the first load of the recent list. It runs FlagHolder.checkFlagAlt, then
 * shows the net_gardanex string as a placeholder on the bound list view.
 */
package app.torlavel

import app.color.FlagHolder
import com.normelix.gartalor.R
import com.normelix.gartalor.local.FeedHeadFooterBaseListView

class RecentInitFailureHandler(
    private val presenter: MyRecentPresenter,
) : () -> Unit {
    override fun invoke() {
        FlagHolder.checkFlagAlt()
        FeedHeadFooterBaseListView.showPlaceholderWithDefaults(presenter.viewBinding.listView, presenter.activity.getString(R.string.net_gardanex), 0, true, null, 10)
    }
}
