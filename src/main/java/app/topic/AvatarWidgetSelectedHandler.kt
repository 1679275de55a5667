/*
 * Shows the activity's avatar-widget dialog for a chosen widget. It binds the widget with the
 * activity's topic id and claim-entrance id, sizes the empty layout, then wires click listeners on
 * the icon and title views. Nothing happens when the activity holds no dialog.
 */
package app.topic

import app.binding3.CardHeaderBinding
import app.click.SwitchClickListener
import app.dimen.UiUtils
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.bean.AvatarWidget
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity

class AvatarWidgetSelectedHandler(
    private val activity: NewTopicFeedListActivity
) : (AvatarWidget) -> Unit {
    override fun invoke(widget: AvatarWidget) {
        val dialog = activity.avatarWidgetDialog
      dialog?.apply {
            // Qualified so it reads the handler's activity rather than any same-named member of
            // the dialog receiver.
            val topicId = this@AvatarWidgetSelectedHandler.activity.topicId
            val topicInfo = this@AvatarWidgetSelectedHandler.activity.topicInfo
            // A missing topic info or claim entrance binds an empty invite code instead of
            // failing.
            val inviteCode = topicInfo?.avatarFrameClaimEntrance?.id ?: ""
            show()
            VdsAgent.showDialog(this)
            setCancelable(false)
            bindAvatarWidget(widget, topicId, inviteCode)
            (viewBinding as CardHeaderBinding).emptyLayout.layoutParams?.apply {
                // Width is R() reduced by 64dp converted to pixels.
                width = androidx.media.b.R() - UiUtils.dpToPx(64)
            }
            (viewBinding as CardHeaderBinding).iconView.setOnClickListener(
                com.galravan.photonim.imbase.session.c_2(5, this)
            )
            (viewBinding as CardHeaderBinding).titleView.setOnClickListener(
                SwitchClickListener(1, topicId, this)
            )
        }
    }
}
