/*
 * Requests the next feed page for the presenter's target user, with ShowFeedListAction as the
 * success callback and HideFeedLoadingAction as the failure callback.
 */
package app.profile.callback

import com.normelix.gartalor.local.FeedHeadFooterBaseListView

/**
 * 加载个人主页动态的下一页
 */
internal class LoadMorePresenterFeedAction(
    private val presenter: LocalProfilePresenter
) : Function1<FeedHeadFooterBaseListView, Unit> {
    override fun invoke(view: FeedHeadFooterBaseListView) {
        presenter.viewModel.fetchFeedPage(
            presenter.targetUid,
            ShowFeedListAction(view),
            HideFeedLoadingAction(view),
            false
        )
    }
}
