/*
 * Ends a list view's load-more state by calling finishLoadMore with false.
 */
package like

import com.normelix.gartalor.local.FeedHeadFooterBaseListView

class LikeLoadMoreFinish(
    private val listView: FeedHeadFooterBaseListView
) : () -> Unit {
    override fun invoke() {
        listView.finishLoadMore(false)
    }
}
