package invitationlist

import com.normelix.gartalor.local.bean.CommonListWrapper
import com.normelix.gartalor.ui.invitation.InvitationDetail
import com.normelix.gartalor.ui.invitation.InvitationListActivity

/**
 * The next page of the invitation list: its rows are appended (lists wins over list), and loading
 * more stays on only while the server reports rows remaining.
 */
class InvitationResultHandler(private val activity: InvitationListActivity) :
    (CommonListWrapper<InvitationDetail>) -> Unit {
    override fun invoke(page: CommonListWrapper<InvitationDetail>) {
        val list = page.lists ?: page.list
        activity.hasMore = page.remain > 0
        activity.updateInvitations(list, true)
        activity.viewBinding.smartRefreshLayout.finishLoadMore(true)
        activity.viewBinding.smartRefreshLayout.setEnableLoadMore(activity.hasMore)
    }
}
