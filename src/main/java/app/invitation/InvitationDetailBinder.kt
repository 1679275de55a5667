/*
 * Fills the invitation profile screen once a share detail arrives: it hides the empty view to
 * reveal the content, records a page view, stores the detail on the activity and binds the avatar,
 * nick and arrival text. The invite code row is rebuilt from scratch as a label, a thin divider
 * and one text view per code character. The remaining work for the qr view is then queued to run
 * after the binding finishes.
 */
package app.invitation

import analytics.Analytics
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.normelix.gartalor.R
import com.normelix.gartalor.ui.invitation.Invitation.ShareDetail
import com.normelix.gartalor.ui.invitation.NewInvitationActivity
import app.binding3.ProfileDetailBinding
import app.dispatch4.TaskRunnable
import app.ui3.loadRoundedImageWithInt
import app.dimen.dpToPx

class InvitationDetailBinder(
    private val activity: NewInvitationActivity
) : (ShareDetail) -> Unit {

    override fun invoke(detail: ShareDetail) {
        // The cast assumes the activity's binding is a ProfileDetailBinding; any other binding
        // type throws ClassCastException here.
        val binding = activity.viewBinding as ProfileDetailBinding
        binding.emptyView.hide()

        Analytics.logPageShow("invitecode", "", "")

        // Stored on the activity so its other code can reach the same detail that is being shown.
        activity.shareDetail = detail

        with(binding) {
            imageAvatar.loadRoundedImageWithInt(detail.avatar, 28.dpToPx())
            textNick.text = detail.nick
            joinData.text = detail.arrivalDesc
            val inviteCode = detail.inviteCode
            with(invitationCode) {
                // Clearing first keeps a repeated call from stacking a second label, divider and
                // set of characters onto the row.
                removeAllViews()

                val inviteText = TextView(activity).apply {
                    text = "邀请码"
                    setTextColor(Color.BLACK)
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                    typeface = Typeface.DEFAULT_BOLD
                    layoutParams = LinearLayoutCompat.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER
                    }
                }
                addView(inviteText)

                val divider = View(activity).apply {
                    layoutParams = LinearLayoutCompat.LayoutParams(
                        2.dpToPx(),
                        14.dpToPx()
                    ).apply {
                        // The 2 by 14 dp bar plus 14 dp on each side takes 30 dp of row width
                        // before the characters start.
                        marginStart = 14.dpToPx()
                        marginEnd = 14.dpToPx()
                    }
                    setBackgroundColor(activity.getColor(R.color.black_15))
                }
                addView(divider)

                // One equally weighted text view per character of the code
                for (char in inviteCode) {
                    val digitText = TextView(activity).apply {
                        text = char.toString()
                        setTextColor(Color.BLACK)
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
                        typeface = Typeface.DEFAULT_BOLD
                        layoutParams = LinearLayoutCompat.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // Weight 1 on every character splits the leftover width evenly, so a
                            // code "A1B2" gets four equal slots; an empty code leaves just the
                            // label and divider.
                            weight = 1f
                            gravity = Gravity.CENTER
                        }
                    }
                    addView(digitText)
                }
            }

            // Posted to qr's queue, so it runs after this method returns rather than
            // inline.
            qr.post(TaskRunnable(9, detail, activity))
        }
    }
}
