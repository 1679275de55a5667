/*
 * Inflates the profile info layout into this ConstraintLayout through data binding and exposes its
 * pieces as fields for a caller to fill. Kotlin runs property initializers and init blocks in
 * source order, so the binding and view fields exist before the init block wires the follow
 * button, the edit-profile and gender-icon clicks, and pushes two views below the status bar. The
 * context must be a BaseActivity, because the shared MainViewModel is fetched from it.
 */
package com.normelix.gartalor.local.profile

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import app.binding3.ProfileInfoBinding
import dimen.DensityUtils as DimenUtils
import app.ui2.DisplayUtils
import app.home.MainViewModel

import com.galravan.photonim.imbase.chat.ClickDispatcher
import com.normelix.gartalor.R
import com.normelix.gartalor.local.profile.edit.ProfileEditActivity
import com.normelix.gartalor.local.view.ProfileFollowButton
import com.normelix.gartalor.ui.profile.avatar.data.Profile
import com.normelix.gartalor.ui.search.bean.FollowActionResult
import com.normelix.gartalor.view.NickCreatorWidgetView
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseActivity

class NewProfileHeaderView : ConstraintLayout {

    constructor(context: Context) : super(context) {}

    /**
     * With attachToParent set to true, this view becomes the parent of the inflated layout.
     */
    val binding: ProfileInfoBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.layout_profile_user_new,
        this,
        true
    )

    /**
     * The cast throws ClassCastException when the view is built with any other kind of context.
     */
    val viewModel: MainViewModel? = ViewModelProvider(context as BaseActivity).get(MainViewModel::class.java)
    var onFollowSuccessListener: ((FollowActionResult) -> Unit)? = null
    var onUnfollowSuccessListener: ((FollowActionResult) -> Unit)? = null

    val originatorLayout: LinearLayoutCompat = binding.followingLayout
    val followLayout: LinearLayoutCompat = binding.statsLayout
    val fansLayout: LinearLayoutCompat = binding.bioLayout
    val nickView: NickCreatorWidgetView = binding.creatorWidget
    val whisperButton: ImageView = binding.avatarImage
    val followButton: ProfileFollowButton = binding.followButton

    var myself = false
    /**
     * Read when the action button is clicked, so the edit screen receives whatever profile was set
     * last, possibly null.
     */
    var profile: Profile? = null

    /**
     * Returns the on-screen y of binding.fansLayout's top edge plus the follow button's height;
     * e.g. a top at 600 px and a 96 px button give 696.
     */
    fun getFollowButtonY(): Int {
        val location = IntArray(2)
        binding.fansLayout.getLocationOnScreen(location)
        return location[1] + followButton.height
    }

    init {
        followButton.apply {
            setWhisperImageAction(whisperButton)
        }
        binding.actionButton.setOnClickListener {
            getContext().startActivity(Intent(getContext(), ProfileEditActivity::class.java).putExtra("profile", profile))
        }
        binding.genderIcon.setOnClickListener(ClickDispatcher(17, this))
        // Both views get a top margin of 52 dp plus the status bar height; e.g. 156 px + 72 px =
        // 228 px if 52 dp is 156 px.
        val statusBarHeight = DisplayUtils.getStatusBarHeight(context)
        (binding.genderIcon.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            DimenUtils.dpToPx(52) + statusBarHeight
        (binding.tagsLayout.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            DimenUtils.dpToPx(52) + statusBarHeight
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }
}
