/*
 * Pull-to-refresh callback that reloads the presenter's profile, ignoring both the list view and
 * whether the refresh was automatic.
 */
package app.profile.callback

import com.normelix.gartalor.local.FeedHeadFooterBaseListView

/**
 * 下拉刷新时重新加载个人资料
 */
internal class RefreshPresenterAction(
    private val presenter: LocalProfilePresenter
) : (FeedHeadFooterBaseListView, Boolean) -> Unit {
    override fun invoke(
        view: FeedHeadFooterBaseListView,
        auto: Boolean
    ) {
        presenter.loadProfile()
    }
}
