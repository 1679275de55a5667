/*
 * Starts the share-detail load, passing NetworkErrorHandler and InvitationDetailBinder so that
 * loadShareDetail decides which one runs.
 */
package app.invitation

import com.normelix.gartalor.ui.invitation.NewInvitationActivity

class LoadInvitationAction(private val activity: NewInvitationActivity) : () -> Unit {

    override fun invoke() {
        activity.viewModel.loadShareDetail(
            NetworkErrorHandler(activity),
            InvitationDetailBinder(activity)
        )
    }
}
