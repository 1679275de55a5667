/*
 * Success handler for loadShareDetail. It hides the empty view, logs the page show and stores the
 * detail on the activity so the share button can use it. It then fills the card's avatar, nick,
 * intro and arrival text and refreshes the profile view.
 */
package app.invitation

import analytics.Analytics
import app.binding3.ScrollableDetailBinding
import com.normelix.gartalor.ui.invitation.Invitation
import com.normelix.gartalor.ui.invitation.InvitationActivity
import app.dimen.UiUtils
import app.dispatch3.DispatchTask

class ShareDetailLambda(private val activity: InvitationActivity) :
    Function1<Invitation.ShareDetail, Unit> {

    override operator fun invoke(t: Invitation.ShareDetail) {
        val binding = activity.viewBinding as ScrollableDetailBinding
        binding.emptyView.hide()
        Analytics.logPageShow("idcard", "", "")
        activity.shareDetail = t
        UiUtils.loadRoundedImageWithInt(binding.avatar, t.avatar, UiUtils.dpToPx(12))
        binding.footerText.setText(t.nick)
        // An empty intro leaves the subtitle's existing text in place.
        if (t.intro.isNotEmpty()) {
            binding.subtitleText.setText(t.intro)
        }
        binding.countText.setText(t.arrivalDesc)
        activity.updateProfileView()
        // Posted to the view's queue, so the task runs on the UI thread after the current updates
        // are processed.
        binding.shareIcon.post(
            DispatchTask(19, t, activity)
        )
    }
}
