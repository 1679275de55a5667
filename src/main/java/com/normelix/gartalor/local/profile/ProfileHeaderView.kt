/*
 * Inflates layout_profile_user into this view through data binding, then keeps its child views in
 * fields so the owning screen can update them. The follow button is linked to the whisper image
 * view, and the edit action gets a click handler. showUserMedal loads a medal cover through a
 * MainViewModel taken from the hosting activity, and followButtonY gives the follow button's
 * bottom edge on screen.
 */
package com.normelix.gartalor.local.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.profile.callback.MedalSpanApplier
import com.galravan.photonim.imbase.chat.ViewClickHandler
import com.normelix.gartalor.R
import com.normelix.gartalor.local.view.FollowButton
import com.normelix.gartalor.local.view.text.RainbowTextView
import com.normelix.gartalor.ui.profile.avatar.data.Profile
import com.normelix.gartalor.ui.profile.avatar.data.UserMedalDetail
import com.normelix.gartalor.ui.search.bean.FollowActionResult
import app.binding3.ProfileHeaderBinding
import app.dimen.UiUtils as DimenUtils
import app.ui2.DisplayUtils
import app.home.MainViewModel

class ProfileHeaderView(context: Context) : ConstraintLayout(context) {
    val binding: ProfileHeaderBinding
    val followLayout: LinearLayoutCompat
    val fansLayout: LinearLayoutCompat
    val nicknameView: RainbowTextView
    val ipView: TextView
    val followButton: FollowButton
    val whisperButton: ImageView
    private val medalViewModel: MainViewModel?

    var profile: Profile? = null
    var isMyself: Boolean = false
    var onFollowSuccessListener: ((FollowActionResult) -> Unit)? = null
    var onUnfollowSuccessListener: ((FollowActionResult) -> Unit)? = null

    val followButtonY: Int
        get() {
            // Adds the button's height to its on-screen top. For example, a top at 300px with a
            // height of 80px returns 380. Before layout, getLocationOnScreen reports zeros.
            val out = IntArray(2)
            followButton.getLocationOnScreen(out)
            return out[1] + followButton.getHeight()
        }

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_profile_user,
            this,
            true
        )

        // The context must be a LocalProfileActivity, or this cast throws ClassCastException
        // during construction. The view model is scoped to that activity.
        medalViewModel = ViewModelProvider(context as LocalProfileActivity).get(
            MainViewModel::class.java
        )

        val bg = binding.badgeIcon
        followLayout = binding.tagLayout
        fansLayout = binding.infoLayout
        nicknameView = binding.bioText
        ipView = binding.idText
        whisperButton = binding.avatarImage
        val editInfo = binding.actionButton
        followButton = binding.followButton
        followButton.setWhisperImageAction(whisperButton)
        editInfo.setOnClickListener(ViewClickHandler(18, this))
        val statusBarHeight = DisplayUtils.getStatusBarHeight(context)
        val lp = bg.layoutParams as ViewGroup.MarginLayoutParams
        // Places the badge below the status bar, at its height plus 68dp.
        lp.topMargin = statusBarHeight + DimenUtils.dpToPx(68)
    }

    fun showUserMedal(content: RainbowTextView, detail: UserMedalDetail?) {
        // Without medal detail nothing is loaded and the text stays unchanged. Otherwise the small
        // cover is loaded with a MedalSpanApplier for content as its target.
        if (detail == null) return
        medalViewModel?.loadCover(
            context = context,
            coverUrl = detail.smallCover,
            target = MedalSpanApplier(detail, content, this)
        )
    }
}
