/*
 * Runs the same first-page flow as the presenter-based handler, driven by a ProfileListView
 * instead. It clears posts for banned users, binds the page, then picks an empty-state placeholder
 * from logout, blackStatus, card entrance and ban, in that order.
 */
package app.profile.callback

import com.normelix.gartalor.R
import com.normelix.gartalor.local.bean.FeedList
import com.normelix.gartalor.local.profile.ProfileListView

/**
 * 展示个人主页动态首页，列表为空时按用户状态展示对应的占位内容
 */
internal class ProfileFeedResultHandler(
    private val profileView: ProfileListView
) : Function1<FeedList, Unit> {
    override fun invoke(list: FeedList) {
        if (profileView.profile?.profile?.ban == true) {
            list.lists = ArrayList()
        }
        // When profileListView is null, every view call below is skipped, yet the !! checks on
        // profile still run for an empty list.
        val baseListView = profileView.profileListView
        baseListView?.bindFeedList(
            true,
            list
        )
        // The card entrance flag is always reset to false here, even though an enabled entrance
        // still selects the showEmptyState branch below.
        baseListView?.mPresenter?.emptyStateModel?.cardEntranceEnabled = false
        // The scroll offset goes back to 0 on every first-page bind.
        baseListView?.scrollOffset = 0
        if (list.lists.isNullOrEmpty()) {
            // This throws if profile is null while the list is empty.
            if (profileView.profile!!.profile?.logout == true
                || profileView.profile!!.blackStatus > 0
            ) {
                // blackStatus 1 and 2 each get their own message; other values, including 0 when
                // logout is true, share the generic privacy text.
                when (profileView.profile!!.blackStatus) {
                    1 -> {
                        baseListView?.showPlaceholderWithDefaults(
                            title = "你已将对方设置为互不打扰，无法查看其主页内容",
                            iconRes = R.drawable.ic_profile_privacy,
                            showRetry = false
                        )
                    }
                    2 -> {
                        baseListView?.showPlaceholderWithDefaults(
                            title = "由于对方设置，你无法查看其主页内容",
                            iconRes = R.drawable.ic_profile_privacy,
                            showRetry = false
                        )
                    }
                    else -> {
                        baseListView?.showPlaceholderWithDefaults(
                            title = "隐私内容",
                            iconRes = R.drawable.ic_profile_privacy,
                            showRetry = false
                        )
                    }
                }
            } else if (profileView.profile?.cardEntrance?.enable == true) {
                baseListView?.mPresenter?.showEmptyState(
                    "暂无内容",
                    R.drawable.ic_list_empty_new,
                    false,
                    "重新加载",
                    true
                )
            } else if (profileView.profile?.profile?.ban == true) {
                // This is reached only for a banned user who is not logged out, whose blackStatus
                // is at most 0, and whose card entrance is off.
                baseListView?.showPlaceholder(
                    R.drawable.ic_profile_privacy,
                    "该用户因违反《社区公约》相关规定和\n约定已被封禁，无法使用",
                    "",
                    false
                )
            } else {
                baseListView?.showPlaceholderWithDefaults("暂无内容")
            }
        }
    }
}
