package com.galravan.photonim.imbase.session

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.badge.DetailBadgeBase
import app.badge.NetworkErrorAction
import app.click.ActionClickListener
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.dialog.LiveBottomProfileDialog
import com.normelix.gartalor.live.LiveRoomActivity
import com.normelix.gartalor.live.fragment.BaseLiveEnterFragment
import com.normelix.gartalor.local.badge.ObtainBadgeActivity
import com.normelix.gartalor.local.bean.FollowItemBean
import com.normelix.gartalor.local.common.CommonToolBar
import com.normelix.gartalor.local.event.OnBadgeStateChangedEvent
import com.normelix.gartalor.local.feed.detail.view.FeedCommentEditView
import com.normelix.gartalor.local.profile.ProfileActivity
import com.normelix.gartalor.local.profile.dialog.ProfileReportOrBlackDialog
import com.normelix.gartalor.local.profile.edit.ProfileEditActivity
import com.normelix.gartalor.local.profile.edit.ProfileEditDetailActivity
import feed.share.FeedShareActivity
import org.greenrobot.eventbus.EventBus

/**
 * Shared click listener; [index] selects the action performed on [target] (and, for index 3, on
 * [extra]). A target of another type than the branch expects throws ClassCastException on click.
 */
class ViewClickRouter @JvmOverloads constructor(
    val index: Int,
    val target: Any,
    val extra: Any? = null
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            2 -> (target as CommonHintDialog).dismiss()

            // The star's avatar in the live room: the same action as the star's name, which the
            // three-argument listener handles with the room.
            3 -> ActionClickListener(3, target, extra!!).onClick(v)

            4 -> {
                // role 0 has no room rights over the user on the card: the more button offers
                // report and block for that user.
                val dialog = target as LiveBottomProfileDialog
                VdsAgent.lambdaOnClick(v)
                val profile = dialog.profile
                val reportDialog = ProfileReportOrBlackDialog(
                    dialog.roomActivity, profile?.blackStatus ?: 0, profile?.profile?.userId ?: ""
                )
                reportDialog.show()
                VdsAgent.showDialog(reportDialog)
            }

            7 -> with(target as BaseLiveEnterFragment) {
                // The title watcher keeps the button disabled while the title is empty.
                LiveRoomActivity.startAsOwner(
                    requireActivity(), viewBinding.title.text.toString(), getLiveType()
                )
            }

            12 -> {
                // Closes the hug guide: the guide view leaves the root it was added to.
                val activity = target as FeedShareActivity<*>
                (activity.getBinding().root as ViewGroup).removeView(activity.guideView)
            }

            14 -> {
                val activity = target as ObtainBadgeActivity
                val badgeId = activity.intent.getStringExtra("badge_id") ?: ""
                // Wearing succeeds before the page closes; badge pages listening for the state
                // change reload.
                ViewModelProvider(activity)[DetailBadgeBase::class.java].raiseWearMedal(badgeId, true, {
                    EventBus.getDefault().post(OnBadgeStateChangedEvent())
                    activity.finish()
                }, NetworkErrorAction)
            }

            15 -> {
                // Back only when the toolbar sits in an Activity; any other context ignores it.
                val context = (target as CommonToolBar).context
                if (context is Activity) {
                    context.onBackPressed()
                }
            }

            19 -> (target as FeedCommentEditView).onSendCommentClick?.invoke()

            21 -> {
                val bean = target as FollowItemBean
                ProfileActivity.Launcher.start(v.context, bean.userId ?: "")
            }

            26 -> (target as ProfileActivity).finish()

            27 -> {
                val activity = target as ProfileEditActivity
                val profileSimple = activity.profileSimple
                // Style 2 edits the intro (style 1, the nick). Nothing opens before the profile
                // has loaded.
                if (profileSimple != null) {
                    val intent = Intent(activity, ProfileEditDetailActivity::class.java)
                    intent.putExtra("profileSimple", profileSimple)
                    intent.putExtra("style", 2)
                    activity.startActivity(intent)
                }
            }

            else -> throw IllegalArgumentException("no click action " + index)
        }
    }
}
