/*
 * Runs with the loaded medal drawable. It rebuilds the nickname text with three trailing spaces
 * and puts both the image span and a MedalClickSpan on the middle space, so the icon shows inline
 * and responds to taps.
 */
package app.profile.callback

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import app.color.FlagHolder
import com.normelix.gartalor.local.profile.NewProfileHeaderView
import com.normelix.gartalor.ui.profile.avatar.data.UserMedalDetail
import com.normelix.gartalor.view.NickCreatorWidgetView

class MedalIconLoader(
    val medal: UserMedalDetail,
    val nickView: NickCreatorWidgetView,
    val headerView: NewProfileHeaderView
) : (Drawable) -> Unit {
    override fun invoke(drawable: Drawable) {
        medal.smallCover
        FlagHolder.checkFlagAlt()
        val builder = SpannableString(nickView.getNick().toString() + "   ")
        // A TextView only passes taps to a ClickableSpan when a movement method such as
        // LinkMovementMethod is set.
        nickView.nickView.movementMethod = LinkMovementMethod.getInstance()
        // Despite its name, start holds the text length. For nick "Ann" the text "Ann   " has
        // length 6, so both spans cover index 4, the middle space.
        val start = builder.length
        // Bounds are needed because ImageSpan measures from them and CenteredImageSpan centres
        // using bounds.bottom.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        builder.setSpan(CenteredImageSpan(drawable), start - 2, start - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(MedalClickSpan(medal, headerView), start - 2, start - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        nickView.nickView.text = builder
        // Hides the highlight that would otherwise be drawn over the tapped span.
        nickView.nickView.highlightColor = Color.TRANSPARENT
    }
}
