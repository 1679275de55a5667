/*
 * Renders a follow-state button for a user profile. setRelation takes a relation string and
 * restyles the inflated text, icon and background, plus an optional external whisper ImageView.
 * The styling inputs (profileTopType, followColor and the whisper view) are read only inside
 * setRelation, so set them before calling it; changing them later has no visible effect until
 * setRelation runs again. initViewModels fills the two ViewModel fields from the hosting context
 * on demand, and clicks go to a ClickDispatcher built with this view.
 */
package com.normelix.gartalor.local.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.color.ColorUtils
import base.AppContext
import app.dimen.UiUtils
import app.follow.FollowViewModel
import app.messages.NotifyListLoader
import prefs.SpUtils
import com.galravan.photonim.imbase.chat.ClickDispatcher
import com.normelix.gartalor.R
import com.normelix.gartalor.ui.search.bean.FollowActionResult

class ProfileFollowButton constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this block runs
     * before the findViewById initializers below. Without the layout inflated first, those lookups
     * would find nothing.
     */
    init {
        View.inflate(context, R.layout.view_follow_button, this)
    }

    /**
     * Selects the profile-header look. Followed states get an outline stroked in followColor
     * instead of the gray border, and "fans" gets the fans label.
     */
    private var profileTopType = false
    /**
     * Holds the last value passed to setRelation, even when it is null or unrecognised; only
     * setRelation writes it.
     */
    var relation: String? = null
        private set
    val followStateIcon: ImageView = findViewById(R.id.image_follow_state)
    val followStateText: TextView = findViewById(R.id.text_follow_state_name)
    var followViewModel: FollowViewModel? = null
    var msgFollowViewModel: NotifyListLoader? = null

    // 按钮所关注人的id
    var targetUserId = ""
    var source = ""

    var whisperImageView: ImageView? = null

    val defaultEnabled = true
    var canClick = true
    var unClickableTips = ""

    var onFollowSuccessListener: ((FollowActionResult?) -> Unit)? = null
    var onUnfollowSuccessListener: ((FollowActionResult?) -> Unit)? = null
    /**
     * Fills the "none"/"fans" background and, in profile-top mode, colors the followed-state text
     * and stroke; it starts as color_af82ea.
     */
    private var followColor: Int = ContextCompat.getColor(getContext(), R.color.color_af82ea)

    init {
        setOnClickListener(ClickDispatcher(26, this))
    }

    /**
     * Creates each ViewModel only if it is absent and only when the context is a
     * ViewModelStoreOwner; otherwise the fields stay null. ViewModelProvider returns one instance
     * per owner and class, so buttons in one activity share them.
     */
    fun initViewModels() {
        if (followViewModel == null && context is ViewModelStoreOwner) {
            followViewModel = ViewModelProvider(context as ViewModelStoreOwner).get(FollowViewModel::class.java)
        }
        if (msgFollowViewModel == null && context is ViewModelStoreOwner) {
            msgFollowViewModel = ViewModelProvider(context as ViewModelStoreOwner).get(NotifyListLoader::class.java)
        }
    }

    /**
     * Passes the default color together with the string to ColorUtils. Call this before
     * setRelation for the new color to show.
     */
    fun setFollowColor(followColor: String?) {
        this.followColor = ColorUtils.parseArgbAnyAlpha(ContextCompat.getColor(getContext(), R.color.color_af82ea), followColor)
    }

    /**
     * @param profileTopType boolean  个人主页下拉关注样式调整
     */
    fun setProfileTopType(profileTopType: Boolean) {
        this.profileTopType = profileTopType
    }

    fun setRelation(relation: String?) {
        this.relation = relation
        // A null relation is recorded but leaves the current look unchanged.
        if (relation == null) return

        when (relation) {
            "none", "fans" -> {
                whisperImageView?.setImageResource(R.drawable.profile_whisper_icon)
                followStateText.setText(R.string.follow)
                // Example: with profileTopType true, "fans" shows btn_follow_fans; otherwise
                // "none" and "fans" both show the plain follow label.
                if (profileTopType && relation == "fans")  followStateText.setText(R.string.btn_follow_fans)
                followStateText.setTextColor(android.graphics.Color.WHITE)
                // A new 20dp-corner drawable is built on each call, so it picks up the current
                // followColor.
                val cornerRadius = UiUtils.dpToPx(20)
                val background = GradientDrawable()
                background.setColor(followColor)
                background.setShape(GradientDrawable.RECTANGLE)
                background.setCornerRadius(cornerRadius.toFloat())
                setBackgroundDrawable(background)
                followStateIcon.visibility = View.GONE
            }
            "follow" -> {
                followStateIcon.visibility = View.VISIBLE
                followStateText.setText("私信")
                followStateText.setTextColor(if (profileTopType) followColor else  android.graphics.Color.BLACK)
                setBackgroundDrawable(if (profileTopType) SpUtils.createStrokeDrawable(UiUtils.dpToPx(20), UiUtils.dpToPx(2), followColor) else  AppContext.getContext().getDrawable(R.drawable.bg_20dp_corner_2dp_black10_border))
                // In profile-top mode, resource 0 clears the image while the icon view stays
                // VISIBLE and keeps its layout space.
                followStateIcon.setImageResource(if (profileTopType) 0 else R.drawable.profile_whisper_icon)
                whisperImageView?.setImageResource(R.drawable.profile_whisper_followed_icon)
            }
            "both" -> {
                followStateIcon.visibility = View.VISIBLE
                followStateText.setText("私信")
                followStateText.setTextColor(if (profileTopType) followColor else  android.graphics.Color.BLACK)
                setBackgroundDrawable(if (profileTopType) SpUtils.createStrokeDrawable(UiUtils.dpToPx(20), UiUtils.dpToPx(2),  followColor) else  AppContext.getContext().getDrawable(R.drawable.bg_20dp_corner_2dp_black10_border))
                followStateIcon.setImageResource(if (profileTopType) 0 else R.drawable.profile_whisper_icon)
                whisperImageView?.setImageResource(R.drawable.profile_whisper_followed_both_icon)
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * The whisper view is updated only inside setRelation, so attach it before the first call.
     */
    fun setWhisperImageAction(whisperImageView: ImageView?) {
        this.whisperImageView = whisperImageView
    }

    fun setTextSize(textSize: Float) {
        followStateText.textSize = textSize
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
