/*
 * Routes clicks from several unrelated screens through one listener. index picks the branch, and
 * data must be the object that branch casts it to, so a mismatched pair throws ClassCastException
 * only at click time. Each branch passes the view to VdsAgent.lambdaOnClick before acting. The
 * branches open the invite list, add a recommendation tag, reset the search header, call a
 * supplied three-argument function, forward a chosen mention profile, or toggle video playback.
 */
package app.invitation

import android.content.Intent
import android.view.View
import com.normelix.gartalor.databinding.ActivitySearchBinding
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.setting.invite.MyInviteListActivity
import com.normelix.gartalor.ui.invitation.InvitationActivity
import com.normelix.gartalor.ui.invitation.RecommendSisterActivity
import com.normelix.gartalor.ui.search.SearchActivity
import com.normelix.gartalor.ui.search.fragment.SearchHistoryFragment
import com.normelix.gartalor.ui.video.commnet.SendCommentPopView
import app.video.comment.VideoPlaybackController
import app.toast.ToastUtil

class InvitationClickListener(
    private val index: Int,
    private val data: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> {
                val activity = data as InvitationActivity
                VdsAgent.lambdaOnClick(view)
                activity.startActivity(Intent(activity, MyInviteListActivity::class.java))
            }

            // Example: two non-empty tagTexts with three filledSlots passes the loop, but 2 < 3
            // shows the toast. Three filled texts with three slots calls addTagItem.
            1 -> {
                val activity = data as RecommendSisterActivity
                VdsAgent.lambdaOnClick(view)
                // Every entered tag slot must be filled before continuing
                val size = activity.tagTexts.size
                for (i in 0 until size) {
                    if (activity.tagTexts[i].isNullOrEmpty()) {
                        // Returns at the first empty text, so only one toast appears even when
                        // several texts are empty; the count shown is filledSlots.size.
                        ToastUtil.show(0, "请先填写前${activity.filledSlots.size}个标签")
                        return
                    }
                }
                if (activity.tagTexts.size < activity.filledSlots.size) {
                    ToastUtil.show(0, "请先填写前${activity.filledSlots.size}个标签")
                } else {
                    activity.addTagItem()
                }
            }

            2 -> {
                val activity = data as SearchActivity
                VdsAgent.lambdaOnClick(view)
                val binding = activity.viewBinding as ActivitySearchBinding
                // The text is cleared before focus is requested, so the field regains focus
                // already empty.
                binding.searchHeader.inputView.setText("")
                binding.searchHeader.run {
                    inputView.isFocusable = true
                    inputView.isFocusableInTouchMode = true
                    inputView.requestFocus()
                    // 0 is View.VISIBLE, and the same value is passed to
                    // VdsAgent.onSetViewVisibility.
                    searchView.setVisibility(0)
                    VdsAgent.onSetViewVisibility(searchView, 0)
                }

                // Replaces the fragment only when the history list is not already current, so
                // repeated clicks don't rebuild it.
                if (activity.currentFragment !is SearchHistoryFragment) {
                    activity.replaceFragment(SearchHistoryFragment())
                }
            }

            // data must be a Function3; it is called with the fixed string and two nulls.
            3 -> {
                VdsAgent.lambdaOnClick(view)
                @Suppress("UNCHECKED_CAST")
                (data as Function3<String, Any?, Any?, Unit>).invoke("net_gardanex", null, null)
            }

            4 -> {
                val holder = data as SendCommentPopView.AtViewHolder
                VdsAgent.lambdaOnClick(view)
                // When the holder has no itemClickListener, the click does nothing.
                holder.itemClickListener?.invoke(holder.profile)
            }

            else -> {
                // Any index above 4 treats data as a VideoPlaybackController.
                val controller = data as VideoPlaybackController
                VdsAgent.lambdaOnClick(view)
                val controllerInternal = controller
                // Clicks are ignored while playIconView.playState is 2 or ignoreSeek is set.
                if (controllerInternal.playIconView.playState != 2 && !controllerInternal.ignoreSeek) {
                    // A playing video is released. A stopped one resumes, hides its icons,
                    // requests audio focus through the activity and restarts the progress timer,
                    // in that order.
                    if (controllerInternal.videoView.isPlaying()) {
                        controllerInternal.release()
                    } else if (!controllerInternal.videoView.isPlaying()) {
                        controllerInternal.videoView.resume()
                        controllerInternal.playIconView.hideIcons()
                        controllerInternal.activity.requestAudioFocus()
                        controllerInternal.startProgressTimer()
                    }
                }
            }
        }
    }
}
