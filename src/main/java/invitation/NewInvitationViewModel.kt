package invitation

import app.invitation.InvitationApi
import app.invitation.ShareDetailCallback
import app.net.GartalorApi
import app.request.BaseViewModel
import com.galravan.mdlog.MDLog
import com.normelix.gartalor.ui.invitation.Invitation
import logging.LogTags

/**
 * View model of the invitation screens: loads the share detail (avatar, nick, invite code and the
 * texts of the card).
 */
class NewInvitationViewModel : BaseViewModel() {

    /**
     * A missing detail and a failed request both end in onFailure; a failed request is also logged.
     */
    fun loadShareDetail(onFailure: () -> Unit, onSuccess: (Invitation.ShareDetail) -> Unit) {
        launchApiWithCallbacks(
            block = { GartalorApi.createService(InvitationApi::class.java).getShareInfo().execute().body()?.data() },
            onSuccess = ShareDetailCallback(onFailure, onSuccess),
            onFailure = { e ->
                onFailure()
                MDLog.e(LogTags.tagFor(onFailure, e), e.errorMessage)
            }
        )
    }
}
