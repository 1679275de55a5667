package invitationlist

import com.normelix.gartalor.ui.invitation.InvitationListActivity

/** A failed next page of the invitation list: the load-more footer closes, rows stay as they are. */
class InvitationErrorHandler(private val activity: InvitationListActivity) : () -> Unit {
    override fun invoke() {
        activity.viewBinding.smartRefreshLayout.finishLoadMore(false)
    }
}
