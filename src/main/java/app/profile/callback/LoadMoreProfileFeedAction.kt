/*
 * Requests the next feed page for the profile view's target user through its view model, with
 * ShowProfileFeedAction on success and ShowLoadErrorAction on failure.
 */
package app.profile.callback

import com.normelix.gartalor.local.FeedHeadFooterBaseListView
import com.normelix.gartalor.local.profile.ProfileListView

/**
 * 加载个人主页动态的下一页
 */
internal class LoadMoreProfileFeedAction(
    private val profileView: ProfileListView
) : Function1<FeedHeadFooterBaseListView, Unit> {
    override fun invoke(view: FeedHeadFooterBaseListView) {
        // If the view model is null, the request is skipped and neither callback runs.
        profileView.viewModel?.loadPage(
            profileView.targetUid,
            ShowProfileFeedAction(view),
            ShowLoadErrorAction(view),
            false
        )
    }
}
