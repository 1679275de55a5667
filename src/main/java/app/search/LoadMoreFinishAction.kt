/*
 * Ends the list view's load-more state by calling finishLoadMore with false.
 */
package app.search

import com.normelix.gartalor.local.FeedHeadFooterBaseListView

class LoadMoreFinishAction(private val view: FeedHeadFooterBaseListView) : () -> Unit {
    override fun invoke() {
        view.finishLoadMore(false)
    }
}
