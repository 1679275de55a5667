/*
 * Completion callback for sharing from NewInvitationActivity, matching InvitationShareCallback. A
 * String first parameter triggers FlagHolder.checkFlagAlt, a non-blank one is shared through
 * QqShareHelper, and call always returns true.
 */
package app.invitation

import ni.AnimationEndCallback
import com.normelix.gartalor.ui.invitation.NewInvitationActivity
import app.share.QqShareHelper
import app.color.FlagHolder

class NewInvitationShareCallback(private val activity: NewInvitationActivity) :
    AnimationEndCallback {

    override fun destroy() {}

    override fun call(vararg params: Any): Boolean {
        if (!params.isNullOrEmpty()) {
            val path = params[0]
            if (path is String) {
                FlagHolder.checkFlagAlt()
                if (!path.isBlank()) {
                    QqShareHelper.getInstance().shareImage(activity, path)
                }
            }
        }
        return true
    }
}
