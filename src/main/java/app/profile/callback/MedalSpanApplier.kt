package app.profile.callback

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.normelix.gartalor.local.badge.LocalUserBadgeActivity
import com.normelix.gartalor.local.profile.ProfileHeaderView
import com.normelix.gartalor.local.view.text.RainbowTextView
import com.normelix.gartalor.ui.profile.avatar.data.UserMedalDetail

/**
 * ProfileHeaderView's counterpart of MedalIconLoader: puts the loaded medal cover after the nick
 * in content, as an image that opens the user's badge screen when tapped.
 */
class MedalSpanApplier(
    val medal: UserMedalDetail,
    val content: RainbowTextView,
    val headerView: ProfileHeaderView
) : (Drawable) -> Unit {
    override fun invoke(drawable: Drawable) {
        // Three spaces follow the nick; the image and the click cover the middle one.
        val builder = SpannableString(content.text.toString() + "   ")
        content.movementMethod = LinkMovementMethod.getInstance()
        val start = builder.length
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        builder.setSpan(CenteredImageSpan(drawable), start - 2, start - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                LocalUserBadgeActivity.Launcher.start(
                    headerView.context, medal.id, headerView.profile?.userId ?: "", "homepage"
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, start - 2, start - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        content.text = builder
        content.highlightColor = Color.TRANSPARENT
    }
}
