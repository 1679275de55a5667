package app.invitation

import app.binding3.ToolBarRecyclerBinding
import com.normelix.gartalor.ui.invitation.InvitationListActivity

class RefreshFinishLambda(private val activity: InvitationListActivity) :
    Function0<Unit> {

    /**
     * Same refresh layout as InviteListLoadedLambda, with finishLoadMore given false instead of true.
     */
    override operator fun invoke() {
        val binding = activity.viewBinding as ToolBarRecyclerBinding
        binding.smartRefreshLayout.finishLoadMore(false)
    }
}
