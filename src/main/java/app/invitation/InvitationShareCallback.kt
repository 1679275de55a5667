/*
 * Completion callback for sharing the invitation card. When the first parameter is a String,
 * FlagHolder.checkFlagAlt runs even if the string is blank, and only a non-blank string goes to
 * QqShareHelper.shareImage. call always returns true, and destroy holds nothing to release.
 */
package app.invitation

import ni.AnimationEndCallback
import com.normelix.gartalor.ui.invitation.InvitationActivity
import app.share.QqShareHelper
import app.color.FlagHolder

class InvitationShareCallback(private val activity: InvitationActivity) : AnimationEndCallback {

    override fun call(vararg params: Any): Boolean {
        if (!params.isNullOrEmpty()) {
            val arg = params[0]
            if (arg is String) {
                FlagHolder.checkFlagAlt()
                if (!arg.isBlank()) {
                    QqShareHelper.getInstance().shareImage(activity, arg)
                }
            }
        }
        return true
    }

    override fun destroy() {}
}
