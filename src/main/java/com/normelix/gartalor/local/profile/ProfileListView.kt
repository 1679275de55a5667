/*
 * Builds a profile page: a feed list with a profile header on top, and a toolbar whose background
 * fades in while its nickname and follow button slide into place as the list scrolls. Callers set
 * the target uid and the myself flag, then call bindProfile. bindProfile fills the header, sets up
 * both follow buttons, applies logout or block placeholders and asks the view model for the first
 * feed page. The view registers itself as the list's state listener and reacts to scroll offsets
 * in onOffsetChanged. The update methods later change the same Profile object that the header
 * holds, in place.
 */
package com.normelix.gartalor.local.profile

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider
import app.color.ColorUtils
import app.color.DebouncedClickListener
import app.dimen.UiUtils
import app.profile.callback.FollowListClickListener
import app.profile.callback.FollowNotifier
import app.profile.callback.MedalIconLoader
import app.profile.callback.ProfileFeedResultHandler
import app.profile.callback.ProfileLoadErrorHandler
import app.profile.callback.UnfollowNotifier
import app.toast.ToastShower
import app.ui.animation.AnimatorCallbackListener
import app.ui.animation.AnimatorUtils
import app.ui2.DisplayUtils
import app.ui3.loadImage
import androidx.core.view.updatePadding
import com.galravan.photonim.imbase.chat.ViewClickHandler
import com.galravan.photonim.imbase.session.DispatchingClickListener
import com.normelix.gartalor.R
import com.normelix.gartalor.local.feed.FeedHeadFooterListView
import com.normelix.gartalor.local.feed.FeedItemListener
import com.normelix.gartalor.local.view.ProfileFollowButton
import com.normelix.gartalor.ui.profile.avatar.data.Profile
import com.normelix.gartalor.ui.profile.avatar.data.ProfileCover
import com.ralrarix.mln.kit.wrapper_fundamental.base_business.base.BaseActivity
import com.scwang.smart.refresh.header.MaterialHeader
import kotlin.math.min

class ProfileListView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs),
    FeedItemListener {

    /**
     * The cast requires the hosting context to be a BaseActivity; any other context throws
     * ClassCastException while the view is being constructed.
     */
    val viewModel: ProfileViewModel? =
        ViewModelProvider(context as BaseActivity).get(ProfileViewModel::class.java)

    /**
     * Set by bindProfile to the same object the header view holds, so edits made by updateAvatar,
     * updateNick and updateCover are seen through both.
     */
    var profile: Profile? = null

    /**
     * bindProfile reads this for both follow buttons and for loadPage, so setTargetUid must be
     * called before bindProfile; it is empty until then.
     */
    internal var targetUid: String = ""

    /**
     * Read only by bindProfile; when true, the follow buttons and the whisper button are hidden.
     */
    private var isMyself: Boolean = false

    /**
     * Scroll offset at which the toolbar title slides in. While it is 0, onOffsetChanged never
     * starts the show animation; bindProfile fills it with the name view's measured height.
     */
    var scrollThreshold: Int = 0

    /**
     * init dereferences this with !!, so the inflated layout must contain profile_list_view.
     */
    val profileListView: FeedHeadFooterListView?

    private val followContainer: FrameLayout?

    private val followButton: ProfileFollowButton?

    private val topView: View?

    var refreshListener: (() -> Unit)? = null

    /**
     * Kept so that onOffsetChanged can refuse to start a new slide while either animation is still
     * running.
     */
    var showAnimator: AnimatorSet? = null

    var hideAnimator: AnimatorSet? = null

    /**
     * Toolbar title. It starts 48dp plus the status bar height below its slot and is moved to y 0
     * once shown.
     */
    private val nameView: TextView?


    val statusBarHeight = DisplayUtils.getStatusBarHeight(context)

    companion object {
        const val DEFAULT_OFFSET = 0
    }

    /**
     * Added as the list's header view; it stays GONE until bindProfile makes it visible.
     */
    val headerView: NewProfileHeaderView?

    init {
        View.inflate(context, R.layout.layout_profile_list, this)

        profileListView = findViewById(R.id.profile_list_view)
        followContainer = findViewById(R.id.follow_container_fl)
        followButton = findViewById(R.id.follow_container)
        topView = findViewById(R.id.top)
        val commonToolBar: ConstraintLayout? = findViewById(R.id.common_tool_bar_cl)
        nameView = findViewById(R.id.text_name)

        profile?.recommendTag?.tags?.isEmpty()

        val listContext = profileListView!!.context

        // Makes the top bar 48dp taller than the status bar so its content clears it; at 3x
        // density with a 72px status bar it becomes 144 + 72 = 216px.
        topView?.let {
            if (it.layoutParams is ViewGroup.MarginLayoutParams) {
                val lp = topView?.layoutParams as ViewGroup.MarginLayoutParams
                lp.height = UiUtils.dpToPx(48) + statusBarHeight
            }
        }

        commonToolBar?.let {
            it.updatePadding(top = statusBarHeight)
        }


        // The title and the follow container start at the same offset the hide animation ends at,
        // so the first show animation starts from where they already are.
        nameView?.let {
            it.y = UiUtils.dpToPx(48).toFloat() + statusBarHeight
        }

        followContainer?.let {
            it.y = UiUtils.dpToPx(48).toFloat() + statusBarHeight
        }

        // Created with the list's context and hidden until a profile is bound.
        headerView = NewProfileHeaderView(listContext).apply {
            setBackgroundColor(listContext.getColor(R.color.color_secondary_bg))
            visibility = View.GONE
        }
        profileListView.addHeaderView(
            headerView, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        profileListView.setLoadingState(true)
        val header = MaterialHeader(listContext)
        header.setColorSchemeResources(R.color.black)
        // The pull-to-refresh header starts fully transparent.
        header.setAlpha(0f)

        profileListView.setRefreshHeader(header)
        // Registering here is what routes the list's callbacks, such as onOffsetChanged, to this
        // view.
        profileListView.stateListener = this
        profileListView.setTextNothing(listContext.resources.getString(R.string.str_end_list))
    }

    override fun onItemTagClick(view: View, tag: String, isHashTag: Boolean) {
        // Passes only the view and the tag to the shared helper; isHashTag is not used.
        FeedItemListener.FeedItemListenerHelper.checkViewAndId(view, tag)
    }

    override fun onOffsetChanged(yOffset: Float) {
        // All three views must exist; if any of them is null, a scroll changes nothing.
        topView?.let { toolbar ->
            nameView?.let { nickTitle ->
                followContainer?.let { followContainer ->
                    val alpha = (255 * yOffset / toolbar.height).toInt()
                    // Alpha is 255 times the offset over the toolbar height, clamped to 0..255.
                    // With a 200px toolbar, offset 100 gives 127, offset 300 gives 382, clamped to
                    // 255, and a negative offset gives 0.
                    val argb = Color.argb(
                        if (alpha < 0) 0 else min(alpha, 255),
                        255, 253, 242
                    )
                    toolbar.setBackgroundColor(argb)

                    // The show branch runs only once scrollThreshold is measured, the offset has
                    // reached it and the title is still below its slot (y > 0).
                    if (scrollThreshold > 0 && yOffset >= scrollThreshold && nickTitle.y > 0) {
                        // A slide already in progress is left to finish; a later offset can still
                        // trigger the other direction once it ends.
                        if (showAnimator?.isRunning == true
                            || hideAnimator?.isRunning == true
                        ) {
                            return
                        }

                        AnimatorUtils.cancelAnimation(nickTitle)
                        AnimatorUtils.cancelAnimation(followContainer)

                        // Both views slide up together over 200ms with deceleration, from 48dp
                        // plus the status bar height to 0.
                        showAnimator = AnimatorUtils.together(
                            AnimatorUtils.ofFloat(
                                nameView,
                                "translationY",
                                200L,
                                AnimatorUtils.decelerateInterpolator,
                                UiUtils.dpToPx(48).toFloat() + statusBarHeight, 0f
                            ),
                            AnimatorUtils.ofFloat(
                                followContainer,
                                "translationY",
                                200L,
                                AnimatorUtils.decelerateInterpolator,
                                statusBarHeight + UiUtils.dpToPx(48).toFloat(), 0f
                            )
                        )
                        // This block sets the final y values directly, which is what the hide
                        // branch's y == 0f check compares against.
                        val callbackListener = AnimatorCallbackListener {
                            nameView!!.y = 0f
                            this@ProfileListView.followContainer!!.y = 0f
                        }
                        showAnimator!!.addListener(callbackListener)
                        showAnimator?.start()

                    } else if (yOffset < scrollThreshold && nickTitle.y == 0f) {
                        // The hide branch starts only when the title sits exactly at y 0, the
                        // value the show listener leaves it at.
                        if (showAnimator?.isRunning == true
                            || hideAnimator?.isRunning == true
                        ) {
                            return
                        }

                        AnimatorUtils.cancelAnimation(nickTitle)
                        AnimatorUtils.cancelAnimation(followContainer)

                        // Mirror of the show animation: linear, 200ms, back down to 48dp plus the
                        // status bar height.
                        hideAnimator = AnimatorUtils.together(
                            AnimatorUtils.ofFloat(
                                nameView,
                                "translationY",
                                200L,
                                AnimatorUtils.linearInterpolator,
                                0f, UiUtils.dpToPx(48).toFloat() + statusBarHeight
                            ),
                            AnimatorUtils.ofFloat(
                                this@ProfileListView.followContainer,
                                "translationY",
                                200L,
                                AnimatorUtils.linearInterpolator,
                                0f, statusBarHeight + UiUtils.dpToPx(48).toFloat(),
                            )
                        )
                        // Restores the start offsets that the show branch's nickTitle.y > 0 check
                        // looks for.
                        val callbackListener = AnimatorCallbackListener {
                            nameView!!.y =
                                UiUtils.dpToPx(48).toFloat() + statusBarHeight
                            this@ProfileListView.followContainer!!.y =
                                statusBarHeight + UiUtils.dpToPx(48).toFloat()
                        }
                        hideAnimator!!.addListener(callbackListener)
                        hideAnimator?.start()

                    }
                }
            }
        }

    }

    override fun onPageSelected(position: Int) {
    }

    /**
     * Reads isMyself and targetUid, so setMyself and setTargetUid must be called first; it also
     * sends a loadPage request every time it runs.
     */
    fun bindProfile(profile: Profile) {
        this.profile = profile
        headerView?.let {
            it.myself = isMyself
        }

        headerView?.run {
            visibility = VISIBLE
            // Captured before entering the header's scope, where this refers to the header view.
            val profileUid = this@ProfileListView.targetUid
            this.profile = profile
            val profileData = profile.profile
            if (profileData != null) {
                binding.setProfile(profile)
                binding.setFollowed(this.myself)
                binding.executePendingBindings()
                val intro = profileData.intro
                // A null intro is stored as an empty string.
                this.profile?.profile?.intro = intro ?: ""
                val userId = profileData.userId
                val creatorTags = profile.topicContentCreatorTags
                val avatarColor = profileData.avatarColor
                if (!creatorTags.isNullOrEmpty()) {
                    // Clearing first means binding again replaces the tag rows instead of adding
                    // duplicates.
                    originatorLayout.removeAllViews()
                    originatorLayout.setOnClickListener(DispatchingClickListener(15, userId))
                    for (tag in creatorTags) {
                        val itemView = LayoutInflater.from(context)
                            .inflate(R.layout.item_originator_desc_layout, null)
                        val icon = itemView.findViewById<ImageView>(R.id.icon)
                        icon.loadImage(tag.icon)
                        val desc = itemView.findViewById<TextView>(R.id.desc)
                        desc.text = tag.text
                        desc.setTextColor(
                            ColorUtils.parseColorOrDefault(
                                ContextCompat.getColor(context, R.color.color_af82ea),
                                avatarColor
                            )
                        )
                        // Default background used when avatarColor is missing, has no comma or
                        // fails to parse.
                        var tagBackground = ContextCompat.getColor(context, R.color.color_af82ea_15)
                        // avatarColor 形如 "r,g,b" 或 "r,g,b,a"，背景取其 15% 透明度
                        try {
                            if (!avatarColor.isNullOrBlank() && avatarColor.contains(",")) {
                                val parts = avatarColor.split(",")
                                // A fourth part between 0 and 1 is read as a fraction of 255:
                                // "175,130,234,0.5" gives 127.5, so the background alpha is (127.5
                                // * 0.15).toInt() = 19.
                                val colorAlpha = if (parts.size >= 4) {
                                    val alphaValue = parts[3].toFloat()
                                    if (alphaValue in 0f..1f) {
                                        (alphaValue * 255).toDouble()
                                    } else {
                                        // Values above 1 are read as an integer alpha:
                                        // "10,20,30,128" gives 19. A value such as "1.5" fails
                                        // here, and the default background is kept.
                                        parts[3].toInt().toDouble()
                                    }
                                } else {
                                    // Three parts mean full alpha, so the background alpha is (255
                                    // * 0.15).toInt() = 38.
                                    255.0
                                }
                                tagBackground = Color.argb(
                                    (colorAlpha * 0.15).toInt(),
                                    parts[0].toInt(),
                                    parts[1].toInt(),
                                    parts[2].toInt()
                                )
                            }
                        } catch (e: Exception) {
                            // Any parse error, including fewer than three parts such as "10,20",
                            // leaves tagBackground at its default.
                            e.printStackTrace()
                        }
                        itemView.setBackgroundColor(tagBackground)
                        val params = LinearLayoutCompat.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        params.bottomMargin = UiUtils.dpToPx(10)
                        itemView.layoutParams = params
                        originatorLayout.addView(itemView)
                    }
                }
                // Falls back to the resource color when avatarColor does not parse.
                val themeColor = ColorUtils.parseColorOrDefault(
                    ContextCompat.getColor(context, R.color.color_af82ea),
                    profileData.avatarColor
                )
                binding.jobText.setTextColor(themeColor)
                binding.arrowIcon.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN)
                val drawable = ContextCompat.getDrawable(context, R.drawable.profile_recommend_bg)!!
                // Keeps the theme's RGB and forces alpha to 0xd9: 0xFFAF82EA becomes 0xD9AF82EA.
                DrawableCompat.setTint(drawable, (themeColor and 0xffffff) or 0xd9000000.toInt())
                binding.infoLayout.setBackgroundDrawable(drawable)
                // This is the header's own follow button, separate from the toolbar's followButton
                // field.
                val button = this.followButton
                button.targetUserId = profileUid
                button.source = "Profile"
                button.setFollowColor(profileData.avatarColor)
                if (this.myself) {
                    whisperButton.visibility = GONE
                    button.visibility = GONE
                } else {
                    whisperButton.visibility = VISIBLE
                    button.visibility = VISIBLE
                    // A banned profile shows both buttons but disables them.
                    button.setEnabled(!(profile.profile?.ban ?: false))
                    whisperButton.setEnabled(!(profile.profile?.ban ?: false))
                    button.setRelation(profile.relationship)
                    button.whisperImageView?.setOnClickListener(ViewClickHandler(28, button))
                }
                val followingClick = ViewClickHandler(17, profileData)
                followLayout.setOnClickListener(DebouncedClickListener(followingClick))
                val fansClick = FollowListClickListener(profileData, 0)
                fansLayout.setOnClickListener(DebouncedClickListener(fansClick))
                // The header's follow button reports success through these notifiers, built with
                // the header view.
                button.onUnfollowSuccessListener = UnfollowNotifier(this)
                button.onFollowSuccessListener = FollowNotifier(this)
            }
        }


        // The header's success listeners copy the new relation onto the toolbar follow button.
        headerView?.run {
            onUnfollowSuccessListener = {
                this@ProfileListView.followButton?.setRelation(it.newRelation)
            }
            onFollowSuccessListener = {
                this@ProfileListView.followButton?.setRelation(it.newRelation)
            }
        }

        // Measured after the header has been laid out, when the name view has a height; if
        // nameView is null the threshold stays 0.
        if (scrollThreshold <= 0) {
            headerView?.post {
                scrollThreshold = nameView?.height ?: 0
            }
        }

        // A null profile or nick leaves the title empty.
        nameView?.text = this.profile?.profile?.nick
        // The toolbar follow button repeats the header button's setup so both show the same
        // relation. Each button's callback sets its own relation; the success listeners (above
        // for the header's, below for the toolbar's) hand it to the other button.
        followButton?.targetUserId = targetUid
        followButton?.setTextSize(12F)
        followButton?.setFollowColor(this.profile?.profile?.avatarColor)
        followButton?.setProfileTopType(true)
        followButton?.source = "Profile"
        if (isMyself) {
            followButton?.visibility = GONE
        } else {
            followButton?.visibility = VISIBLE
            followButton?.setEnabled(!(this.profile?.profile?.ban ?: false))
            followButton?.setRelation(this.profile?.relationship)
        }


        followButton?.onUnfollowSuccessListener = { result ->
            headerView?.followButton?.setRelation(result?.newRelation)
        }
        followButton?.onFollowSuccessListener = { result ->
            headerView?.followButton?.setRelation(result?.newRelation)
        }

        // 已注销或互不打扰的用户：禁用关注按钮并展示占位内容
        if (this.profile != null) {
            val profileLogout = this.profile?.profile?.logout == true

            // Entered when the account is logged out or blackStatus is positive; otherwise both
            // follow buttons become clickable again.
            if (profileLogout || this.profile!!.blackStatus > 0) {
                val profileLogout = if (this.profile?.profile?.logout == true) 1 else 0

                // The branches are tried in order, so a logged-out user with blackStatus 2 gets
                // the logout placeholder and tips.
                when {
                    // 首先注销
                    profileLogout == 1 -> {
                        profileListView?.showPlaceholderWithDefaults(
                            context.getString(R.string.str_no_data_for_now),
                            showRetry = false
                        )
                        // Both follow buttons are blocked, and each shows the same tip when
                        // tapped.
                        headerView?.followButton?.canClick = false
                        headerView?.followButton?.unClickableTips = "该用户已注销"

                        followButton?.canClick = false
                        followButton?.unClickableTips = "该用户已注销"
                    }

                    // 1：自己将对方设置为互不打扰；2：对方设置了互不打扰
                    this.profile!!.blackStatus == 1 -> {
                        headerView?.followButton?.canClick = false
                        headerView?.followButton?.unClickableTips = "你已将对方设置为互不打扰，无法操作"

                        followButton?.canClick = false
                        followButton?.unClickableTips = "你已将对方设置为互不打扰，无法操作"

                        profileListView?.showPlaceholderWithDefaults(
                            "你已将对方设置为互不打扰，无法查看其主页内容",
                            R.drawable.ic_profile_privacy,
                            false
                        )
                    }

                    this.profile!!.blackStatus == 2 -> {
                        headerView?.followButton?.canClick = false
                        headerView?.followButton?.unClickableTips = "由于对方设置，你无法操作"

                        followButton?.canClick = false
                        followButton?.unClickableTips = "由于对方设置，你无法操作"

                        profileListView?.showPlaceholderWithDefaults(
                            "由于对方设置，你无法查看其主页内容",
                            R.drawable.ic_profile_privacy,
                            false
                        )
                    }

                    else -> {
                        // Any other positive blackStatus, for example 3, shows a generic privacy
                        // placeholder and leaves the follow buttons as they were.
                        profileListView?.showPlaceholderWithDefaults(
                            "隐私内容",
                            R.drawable.ic_profile_privacy,
                            false
                        )
                    }
                }

                // The toast appears only for logged-out users, not for block states.
                if (profileLogout == 1) {
                    ToastShower.showSafely("该用户已注销")
                }

                // Binds an empty feed after the placeholder.
                profileListView?.bindFeedList(true, null)
            } else {
                // Re-enabling here matters when a profile is bound again after its block state has
                // cleared.
                followButton?.canClick = true
                headerView?.followButton?.canClick = true
            }
        }



        // Called after every branch above, with handlers built around this view.
        viewModel?.loadPage(
            targetUid,
            ProfileFeedResultHandler(this),
            ProfileLoadErrorHandler(this),
            true
        )
    }

    /**
     * Must be called before bindProfile to take effect; changing it afterwards does not update the
     * buttons already set up.
     */
    fun setMyself(myself: Boolean) {
        isMyself = myself
    }

    fun setProfileListRefreshListener(listener: () -> Unit) {
        refreshListener = listener
    }

    fun setTargetUid(uid: String) {
        targetUid = uid
    }


    /**
     * Changes the header's profile, the same object as this view's profile, then pushes pending
     * data-binding changes to the header's views.
     */
    fun updateAvatar(avatar: String?) {
        headerView?.run {
            profile?.profile?.avatar = avatar ?: ""
            binding.executePendingBindings()
        }

    }

    /**
     * Stores the cover on the shared profile and loads its url into the header; if decorators is
     * null, nothing is stored and the url passed is null.
     */
    fun updateCover(cover: ProfileCover?) {
        headerView?.run {
            profile?.profile?.decorators?.cover = cover
            binding.verifiedIcon.loadImage(profile?.profile?.decorators?.cover?.url)
        }
    }

    /**
     * A null nick is stored as an empty string. The worn badge icon is reloaded only when its
     * smallCover is not blank.
     */
    fun updateNick(newNick: String?) {
        headerView?.run {
            nickView.setNick(newNick)
            profile?.profile?.nick = newNick ?: ""
            val badge = profile?.profile?.badgeWorn?.smallCover
            if (!badge.isNullOrBlank()) {
                profile?.profile?.badgeWorn?.let {
                    viewModel?.loadCover(
                        context,
                        it.smallCover,
                        MedalIconLoader(it, nickView, this)
                    )
                }
            }
        }
    }
}
