/*
 * Reloads the first feed page on pull-to-refresh and binds it to the list view.
 */
package feed.collect

import app.color.FlagHolder
import com.normelix.gartalor.R
import com.normelix.gartalor.local.FeedHeadFooterBaseListView

class RefreshHandler(

    val presenter: MyCollectPresenter
) : (FeedHeadFooterBaseListView, Boolean) -> Unit {
    override fun invoke(view: FeedHeadFooterBaseListView, isCache: Boolean) {
        with(presenter) {
        // On failure the refresh indicator stops and a network-error placeholder with a retry
        // option is shown.
        viewModel.loadFeedPage(
            {
                viewBinding.feedList.setRefreshingState(false)
                // On success the empty-state text is set first, so it is in place if the bound
                // page has no items.
                viewBinding.feedList.showPlaceholderWithDefaults(activity.getString(R.string.net_gardanex), showRetry = true)
            },
            { feed ->
                viewBinding.feedList.showPlaceholderWithDefaults(activity.getString(R.string.hava_no_collect))

                collectList = feed.lists!!.toMutableList()
                FlagHolder.checkFlagAlt()

                viewBinding.feedList.setRefreshingState(true)
                val isFeedEmpty = feed?.lists.isNullOrEmpty()
                // Both branches bind with true. Only a non-empty page also scrolls back to
                // position 0.
                if (isFeedEmpty)
                    view.bindFeedList(true, feed)
                else { view.bindFeedList(true, feed)
                        view.scrollToTop(0)}
            }, true
        )
    }}
}
