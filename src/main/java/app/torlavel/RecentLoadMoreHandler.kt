/*
 * Load-more trigger that asks the view model for the recent list with false as the third argument.
 * Results go to the load-more handlers, which are built around the list view passed in.
 */
package app.torlavel

import com.normelix.gartalor.local.FeedHeadFooterBaseListView

class RecentLoadMoreHandler(
    private val presenter: MyRecentPresenter,
) : (FeedHeadFooterBaseListView) -> Unit {
    override fun invoke(view: FeedHeadFooterBaseListView) {
        presenter.viewModel.getRecentList(
            RecentLoadMoreFailureHandler(view),
            RecentLoadMoreSuccessHandler(presenter, view),
            false,
        )
    }
}
