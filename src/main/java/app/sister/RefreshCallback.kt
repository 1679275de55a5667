/*
 * Handles pull-to-refresh by reloading the presenter's first page with an empty cursor and refresh
 * enabled. The view and allowPullDown arguments are ignored.
 */
package app.sister

import com.normelix.gartalor.local.FeedHeadFooterBaseListView

/**
 * Callback for the feed's pull-to-refresh action.
 */
class RefreshCallback(private val presenter: SisterHelpPresenter) : Function2<FeedHeadFooterBaseListView, Boolean, Unit> {

    override fun invoke(view: FeedHeadFooterBaseListView, allowPullDown: Boolean) {
        presenter.loadFeeds("", 0, "", true)
    }
}
