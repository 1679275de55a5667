/*
 * Pull-to-refresh callback that forwards to the profile view's refresh listener; the view and auto
 * arguments are ignored.
 */
package app.profile.callback

import com.normelix.gartalor.local.FeedHeadFooterBaseListView
import com.normelix.gartalor.local.profile.ProfileListView

/**
 * 下拉刷新时通知个人主页列表的刷新回调
 */
internal class RefreshProfileAction(
    private val profileView: ProfileListView
) : (FeedHeadFooterBaseListView, Boolean) -> Unit {
    override fun invoke(
        view: FeedHeadFooterBaseListView,
        auto: Boolean
    ) {
        // This is a no-op when no refresh listener is set.
        profileView.refreshListener?.invoke()
    }
}
