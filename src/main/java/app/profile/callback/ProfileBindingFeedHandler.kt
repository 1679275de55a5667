/*
 * Binds the first feed page into the presenter's bound list. When the page is empty, it picks a
 * placeholder from the loaded profile's state. The checks run in a fixed order: logout or a
 * positive blackStatus first, then an enabled card entrance, then a ban, then a plain empty
 * message.
 */
package app.profile.callback

import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedList

/**
 * 展示个人主页动态首页，列表为空时按用户状态展示对应的占位内容
 */
internal class ProfileBindingFeedHandler(
    private val presenter: LocalProfilePresenter
) : Function1<FeedList, Unit> {
    override fun invoke(list: FeedList) {
        // Clearing the list before binding hides any returned posts for a banned user and sends it
        // to the empty-list branch below.
        if (presenter.profile?.profile?.ban == true) {
            list.lists = ArrayList()
        }
        // true marks a first-page bind, in contrast with the false passed by the load-more
        // callbacks.
        presenter.viewBinding.profileListView.bindFeedList(
            true,
            list
        )

        // Both branches write the flag, so a value left by an earlier profile never carries over;
        // a missing profile or entrance counts as disabled.
        if (presenter.profile?.cardEntrance?.enable == true) {
            presenter.viewBinding.profileListView.mPresenter?.emptyStateModel?.cardEntranceEnabled = true
        } else {
            presenter.viewBinding.profileListView.mPresenter?.emptyStateModel?.cardEntranceEnabled = false
        }

        if (list.lists.isNullOrEmpty()) {
            // profile must be non-null on this path, or the !! throws a NullPointerException.
            if (presenter.profile!!.profile?.logout == true
                || presenter.profile!!.blackStatus > 0
            ) {
                // For example, logout true with blackStatus 0 falls to the else branch and shows
                // the generic privacy placeholder, as does any status above 2.
                when (presenter.profile!!.blackStatus) {
                    1 -> {
                        presenter.profileListView?.showPlaceholderWithDefaults(
                            title = "你已将对方设置为互不打扰，无法查看其主页内容",
                            iconRes = R.drawable.ic_profile_privacy,
                            showRetry = false
                        )
                    }
                    2 -> {
                        presenter.profileListView?.showPlaceholderWithDefaults(
                            title = "由于对方设置，你无法查看其主页内容",
                            iconRes = R.drawable.ic_profile_privacy,
                            showRetry = false
                        )
                    }
                    else -> {
                        presenter.profileListView?.showPlaceholderWithDefaults(
                            title = "隐私内容",
                            iconRes = R.drawable.ic_profile_privacy,
                            showRetry = false
                        )
                    }
                }
            } else if (presenter.profile?.cardEntrance?.enable == true) {
                presenter.viewBinding.profileListView.mPresenter?.showEmptyState(
                    "暂无内容",
                    R.drawable.ic_list_empty_new,
                    false,
                    "重新加载",
                    true
                )
            } else if (presenter.profile?.profile?.ban == true) {
                // This is reached only when the user is not logged out, blackStatus is at most 0,
                // and the card entrance is off.
                presenter.viewBinding.profileListView.showPlaceholder(
                    R.drawable.ic_profile_privacy,
                    "该用户因违反《社区公约》相关规定和\n约定已被封禁，无法使用",
                    "",
                    false
                )
            } else {
                presenter.viewBinding.profileListView.showPlaceholderWithDefaults("暂无内容")
            }
        }
    }
}
