package common.app.base.ui.invitation

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.ui.invitation.Invitation
import com.normelix.gartalor.ui.invitation.ShareBottomItemDialog

/** The WeChat moments entry of the invitation share sheet: the card goes to the timeline (session 0). */
class WxLineClickListener(private val shareParams: Invitation.ShareParams, private val dialog: ShareBottomItemDialog) :
    View.OnClickListener {
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        shareParams.isSession = 0
        dialog.generateShareImage(shareParams, false)
    }
}
