package like

import com.normelix.gartalor.local.FeedHeadFooterBaseListView

class LikeRefreshListener(
    private val state: LikeListState
) : (FeedHeadFooterBaseListView, Boolean) -> Unit {
    override fun invoke(listView: FeedHeadFooterBaseListView, refresh: Boolean) {
        val likeListViewModel = state.viewModel
        val like = LikeRefreshNetErrorAction(state)
        // Refresh loads with true, while load-more passes false to the same refresh call.
        likeListViewModel.refresh(like, LikeRefreshSuccessHandler(state, listView), true)
    }
}
