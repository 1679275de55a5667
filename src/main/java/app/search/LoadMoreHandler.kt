/*
 * Handles a load-more request from the content list. It asks the view model for the next page
 * using the fragment's keyword and topic id, sending empty strings for null ones. It passes
 * LoadMoreFinishAction and ContentListUpdateHandler as the two callbacks.
 */
package app.search

import com.normelix.gartalor.local.FeedHeadFooterBaseListView
import com.normelix.gartalor.ui.search.fragment.SearchContentResultFragment

class LoadMoreHandler(private val fragment: SearchContentResultFragment) : (FeedHeadFooterBaseListView) -> Unit {
    override fun invoke(view: FeedHeadFooterBaseListView) {
        val vm = fragment.viewModel
        val word = fragment.keyWord ?: ""
        val topicId = fragment.topicId ?: ""
        val d = ContentListUpdateHandler(fragment)
        vm.loadMore(word, topicId, LoadMoreFinishAction(view), d)
    }
}
