/*
 * Handles a load-more request by calling the view model's refresh with a finish action and a
 * LikeLoadMoreSuccess, both bound to the same list view.
 */
package like

import com.normelix.gartalor.local.FeedHeadFooterBaseListView

class LikeLoadMoreListener(
    private val state: LikeListState
) : (FeedHeadFooterBaseListView) -> Unit {
    override fun invoke(listView: FeedHeadFooterBaseListView) {
        val likeListViewModel = state.viewModel
        val like = LikeLoadMoreFinish(listView)
        likeListViewModel.refresh(like, LikeLoadMoreSuccess(state, listView), false)
    }
}
