/*
 * Success handler for one page of the invite list. It records whether more pages remain, passes
 * the page's items to the activity and ends the refresh layout's load-more state as successful. It
 * prefers the lists field and falls back to list when lists is null.
 */
package app.invitation

import app.binding3.ToolBarRecyclerBinding
import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.ui.invitation.InvitationDetail
import com.normelix.gartalor.ui.invitation.InvitationListActivity

class InviteListLoadedLambda(private val activity: InvitationListActivity) :
    Function1<CommonListWrapper<InvitationDetail>, Unit> {

    override operator fun invoke(t: CommonListWrapper<InvitationDetail>) {
        // Example: remain 0 makes hasMore false, which disables load-more below.
        activity.hasMore = t.remain > 0

        val items = if (t.lists == null) t.list else t.lists
        activity.updateInvitations(items, true)

        val binding = activity.viewBinding as ToolBarRecyclerBinding
        binding.smartRefreshLayout.finishLoadMore(true)

        // Loading more is turned off only once nothing remains.
        if (!activity.hasMore) {
            binding.smartRefreshLayout.setEnableLoadMore(false)
        }
    }
}
