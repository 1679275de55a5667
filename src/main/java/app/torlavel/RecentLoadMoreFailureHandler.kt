/*
 * Load-more failure callback that ends the list's load-more state with false.
 */
package app.torlavel

import com.normelix.gartalor.local.FeedHeadFooterBaseListView

class RecentLoadMoreFailureHandler(
    private val listView: FeedHeadFooterBaseListView,
) : () -> Unit {
    override fun invoke() {
        listView.finishLoadMore(false)
    }
}
