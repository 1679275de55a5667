/*
 * Loads the next feed page for the presenter and appends it to the list view.
 */
package feed.collect

import app.color.FlagHolder
import com.normelix.gartalor.local.FeedHeadFooterBaseListView

class LoadMoreHandler(
    val presenter: MyCollectPresenter
) : (FeedHeadFooterBaseListView) -> Unit {
    override fun invoke(view: FeedHeadFooterBaseListView) {
        with(presenter) {
        // The first callback ends load-more with false. The second replaces collectList with a new
        // copy of the page's lists, which must be non-null, and then binds with false. Refresh
        // passes true as the last argument where this passes false.
        viewModel.loadFeedPage(
            { view.finishLoadMore(false) },
            { feed ->
                collectList = feed.lists!!.toMutableList()
                FlagHolder.checkFlagAlt()
                view.bindFeedList(false, feed)
            }, false)
    }}
}
