/*
 * Clickable span placed over the medal icon in the nickname. A tap opens LocalUserBadgeActivity
 * for this medal, and drawing keeps the inherited link styling but removes the underline.
 */
package app.profile.callback

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.color.FlagHolder
import com.normelix.gartalor.local.badge.LocalUserBadgeActivity
import com.normelix.gartalor.local.profile.NewProfileHeaderView
import com.normelix.gartalor.ui.profile.avatar.data.UserMedalDetail

class MedalClickSpan(
    val medal: UserMedalDetail,
    val headerView: NewProfileHeaderView
) : ClickableSpan() {
    override fun onClick(widget: View) {
        medal.id
        FlagHolder.checkFlagAlt()
        // An empty string stands in for the user id when the header has no profile or no userId;
        // "homepage" is the fourth argument.
        LocalUserBadgeActivity.Launcher.start(
            headerView.context, medal.id, headerView.profile?.userId ?: "", "homepage"
        )
    }
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
