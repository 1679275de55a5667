package common.app.base.ui.invitation

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.ui.invitation.Invitation
import com.normelix.gartalor.ui.invitation.ShareBottomItemDialog

/** The save entry of the invitation share sheet: the card is saved to the gallery. */
class SaveImageClickListener(private val dialog: ShareBottomItemDialog, private val shareParams: Invitation.ShareParams) :
    View.OnClickListener {
    override fun onClick(view: View) {
        VdsAgent.onClick(this, view)
        dialog.generateShareImage(shareParams, true)
    }
}
