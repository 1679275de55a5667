package common.app.base.ui.invitation

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.ui.invitation.Invitation
import com.normelix.gartalor.ui.invitation.ShareBottomItemDialog

/** The WeChat friend entry of the invitation share sheet: the card goes to a WeChat chat (session 1). */
class WxFriendClickListener(private val dialog: ShareBottomItemDialog, private val shareParams: Invitation.ShareParams) :
    View.OnClickListener {
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        shareParams.isSession = 1
        dialog.generateShareImage(shareParams, false)
    }
}
