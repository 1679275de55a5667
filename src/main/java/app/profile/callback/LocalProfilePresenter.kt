/*
 * Drives a profile screen: loadProfile fetches the account through viewModel, bindProfile fills
 * the header view and the title bar, and the first feed page is requested only after that binding.
 * The follow and unfollow callbacks on the header and on the title-bar follow container both
 * update the title-bar container's relation and padding. onOffsetChanged maps scroll offset to the
 * divider's alpha and slides the title-bar nickname and follow container in or out. It keeps the
 * two AnimatorSets so that a new slide never starts while one is running. viewBinding and
 * viewModel are lateinit and must be assigned before loadProfile or any scroll callback runs.
 */
package app.profile.callback

import android.animation.AnimatorSet
import android.graphics.Color
import android.text.TextUtils
import android.view.View

import com.normelix.gartalor.R
import com.normelix.gartalor.local.feed.FeedHeadFooterListView
import com.normelix.gartalor.local.feed.FeedItemListener
import com.normelix.gartalor.local.profile.LocalProfileActivity
import com.normelix.gartalor.local.profile.ProfileHeaderView
import com.normelix.gartalor.ui.profile.avatar.data.Profile

import app.binding3.FollowHeaderBinding

import app.color.DebouncedClickListener
import app.color.FlagHolder
import app.dimen.UiUtils
import app.dispatch.DispatchRunnable
import app.ui.animation.AnimatorCallbackListener
import app.ui.animation.AnimatorUtils
import app.ui.binding.ClickActionListener
import app.toast.ToastUtil
import app.toast.ToastShower
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.profile.dialog.ProfileReportOrBlackDialog
import com.galravan.photonim.imbase.chat.ClickDispatcher
import com.galravan.photonim.imbase.chat.ViewClickHandler
import com.galravan.photonim.imbase.session.DispatchingClickListener
import kotlin.math.min

/** 标题栏昵称与关注按钮的展开/收起动画时长 */
private const val ANIM_DURATION = 200L

/**
 * 个人主页的数据绑定与标题栏动画
 *
 * 获取账号资料并填充头部与列表, 作为[FeedItemListener]的监听
 */
class LocalProfilePresenter(val activity: LocalProfileActivity) : FeedItemListener {

    /**
     * Account whose profile is loaded; it is passed to the loader, the follow buttons and the
     * report dialog.
     */
    var targetUid: String = ""
    lateinit var viewBinding: FollowHeaderBinding
    /**
     * Nullable; when it is null, bindProfile skips all header binding but still binds the title
     * bar.
     */
    var profileHeaderView: ProfileHeaderView? = null
    var profileListView: FeedHeadFooterListView? = null
    /**
     * Set at the start of bindProfile; it stays null until the first successful load, so later
     * reads fall back through safe calls.
     */
    var profile: Profile? = null
    /**
     * When true, the follow and whisper buttons and the title-bar follow container are hidden, and
     * the more button is hidden.
     */
    var isMyself = false
    /**
     * Held so onOffsetChanged can check isRunning and refuse to start a second animation on top of
     * it.
     */
    var expandAnimator: AnimatorSet? = null
    var collapseAnimator: AnimatorSet? = null
    lateinit var viewModel: RemoteFeedLoader

    /**
     * 滑动距离达到该值（大于0）时展开标题栏中的昵称与关注按钮，低于该值时收起
     */
    var scrollThreshold = 0
    /**
     * Extra pixels added to 44dp to give the collapsed (hidden) translationY of the title-bar name
     * and follow container.
     */
    var bottomOffset = 0

    /**
     * Delegates directly to the listener helper; this class adds no behaviour of its own.
     */
    override fun onItemTagClick(view: View, id: String, isActive: Boolean) {
        FeedItemListener.FeedItemListenerHelper.checkViewAndId(view, id)
    }

    /**
     * Deliberate no-op; page changes need no handling here.
     */
    override fun onPageSelected(position: Int) {
    }

    /**
     * The error lambda shows a retry placeholder; the success lambda binds the profile first, so
     * profile is set before the feed page request that follows.
     */
    fun loadProfile() {
        viewModel.loadRemoteData(
            targetUid, {
                viewBinding.profileListView.showPlaceholderWithDefaults("网络异常", showRetry = true)
            }, {
                bindProfile(it)
                viewModel.fetchFeedPage(targetUid, ProfileBindingFeedHandler(this), BindingLoadErrorHandler(this), true)
            }
        )
    }

    @Suppress("SetTextI18n")
    fun bindProfile(response: Profile) {
        // Stored before any early return below, so showActionMenuMore sees the latest data even
        // for blocked or logged-out users.
        profile = response
        profileHeaderView?.isMyself = isMyself
        profileHeaderView?.visibility = View.VISIBLE
        // The more button appears only for another user whose ban flag is explicitly false; a null
        // profile body also hides it.
        val showMore = response.profile?.ban == false && !isMyself
        viewBinding.ivMore.visibility = if (showMore) View.VISIBLE else View.GONE
        profileHeaderView?.let { header ->
            header.profile = response
            val data = response.profile
            if (data != null) {
                val headerBinding = header.binding
                headerBinding.setProfile(response)
                headerBinding.setFollowed(header.isMyself)
                headerBinding.executePendingBindings()
                // blingBling switches the nickname to rainbow rendering; in both branches the text
                // is the same nick.
                if (data.blingBling) {
                    val nick = data.nick
                    header.nicknameView.isRainbow = true
                    header.nicknameView.text = nick
                } else {
                    header.nicknameView.text = data.nick
                }
                // The medal is shown only when the worn badge has a non-blank small cover; a null
                // badge counts as blank.
                if (!data.badgeWorn?.smallCover.isNullOrBlank()) {
                    header.showUserMedal(header.nicknameView, data.badgeWorn)
                }
                val intro = data.intro
                header.profile?.profile?.intro = intro ?: ""
                // A null or empty ipAddress hides the IP view.
                val ipVisibility = if (!TextUtils.isEmpty(response.ipAddress)) View.VISIBLE else View.GONE
                header.ipView.visibility = ipVisibility
                header.ipView.text = response.ipAddress
                val button = header.followButton
                button.targetUserId = targetUid
                button.source = "Profile"
                val whisperButton = header.whisperButton
                if (header.isMyself) {
                    whisperButton.visibility = View.GONE
                    button.visibility = View.GONE
                } else {
                    whisperButton.visibility = View.VISIBLE
                    button.visibility = View.VISIBLE
                    // A banned account keeps both buttons visible but disabled; a null ban flag
                    // counts as not banned.
                    button.isEnabled = !(response.profile?.ban ?: false)
                    whisperButton.isEnabled = !(response.profile?.ban ?: false)
                    button.setRelation(response.relationship)
                    button.setOnClickListener(ClickDispatcher(25, button))
                    button.whisperButton?.setOnClickListener(ViewClickHandler(27, button))
                }
                header.followLayout.setOnClickListener(DebouncedClickListener(FollowListClickListener(data, 1)))
                header.fansLayout.setOnClickListener(DebouncedClickListener(DispatchingClickListener(16, data)))
                button.onUnfollowSuccessListener = HeaderUnfollowListener(header)
                button.onFollowSuccessListener = HeaderFollowListener(header)
            }
        }
        // Keeps the title-bar follow container in step when the user follows or unfollows from the
        // header button.
        profileHeaderView?.onUnfollowSuccessListener = {
            viewBinding.followContainer.setRelation(it.newRelation)
            applyRelationPadding(it.newRelation)
        }
        profileHeaderView?.onFollowSuccessListener = {
            viewBinding.followContainer.setRelation(it.newRelation)
            applyRelationPadding(it.newRelation)
        }
        // Queued on the header's message queue, so it runs after the current binding pass rather
        // than inline.
        profileHeaderView?.post(DispatchRunnable(14, this))
        viewBinding.textName.text = profile?.profile?.nick
        viewBinding.followContainer.targetUserId = targetUid
        viewBinding.followContainer.setTextSize(12F)
        viewBinding.followContainer.setProfileTopType(true)
        viewBinding.followContainer.source = "Profile"
        // Same rules as the header: hidden for yourself, and disabled but visible for a banned
        // account.
        if (!isMyself) {
            viewBinding.followContainer.visibility = View.VISIBLE
            viewBinding.followContainer.isEnabled = !(profile?.profile?.ban ?: false)
            viewBinding.followContainer.setRelation(profile?.relationship)
            applyRelationPadding(profile?.relationship)
            // This click listener may be replaced below by setFollowContainerTip when blackStatus
            // is 1 or 2.
            viewBinding.followContainer.setOnClickListener(
                ClickDispatcher(25, viewBinding.followContainer)
            )
        } else {
            viewBinding.followContainer.visibility = View.GONE
        }
        // Relation changes made from the title bar itself also refresh its own padding.
        viewBinding.followContainer.onUnfollowSuccessListener = {
            viewBinding.followContainer.setRelation(it.newRelation)
            applyRelationPadding(it.newRelation)
        }
        viewBinding.followContainer.onFollowSuccessListener = {
            viewBinding.followContainer.setRelation(it.newRelation)
            applyRelationPadding(it.newRelation)
        }
        //用户黑名单类型状态处理
        profile?.run {
            // 仅处理已注销或被拉黑的用户
            if (profile?.logout != true && blackStatus <= 0) {
                // run is inline, so this return leaves bindProfile entirely; for a normal user
                // nothing below runs.
                return
            }
            val isBlack = blackStatus > 0
            if (!isBlack) {
                // Only a logged-out user who is not blacklisted reaches here, and the more button
                // is made unclickable.
                viewBinding.ivMore.isClickable = false
            }
            val isLogout = profile?.logout == true
            // Both logged-out and blacklisted users get non-clickable follow controls; logout also
            // hides whisper and restyles the follow button.
            viewBinding.followContainer.isClickable = false
            profileHeaderView?.run {
                whisperButton.isClickable = false
                followButton.isClickable = false
                if (isLogout) {
                    whisperButton.visibility = View.GONE
                    followButton.setBackgroundResource(R.drawable.bg_6dp_corner_black_13_color)
                }
            }
            blackStatus
            FlagHolder.checkFlag()
            val isMutual = blackStatus == 1 //是否互不打扰
            // Example: blackStatus 1 gives the do-not-disturb texts, and 2 gives the
            // restricted-by-other-party texts. Any other positive value, or logout with status 0,
            // takes the else branch with the generic privacy placeholder.
            if (isMutual || blackStatus == 2) {//是否因对方设置而受限
                val hint =
                    if (isMutual) "你已将对方设置为互不打扰，无法操作" else "由于对方设置，你无法操作"
                profileHeaderView?.run {
                    // The debounced listener shows the hint instead of following, even though
                    // clickable was turned off above.
                    followButton.setOnClickListener(DebouncedClickListener(ProfileClickHandler(hint, 0)))
                }
                setFollowContainerTip(hint)
                profileListView?.let {
                    val profileHint = if (isMutual) "你已将对方设置为互不打扰，无法查看其主页内容"
                    else "由于对方设置，你无法查看其主页内容"
                    it.showPlaceholderWithDefaults(profileHint, R.drawable.ic_profile_privacy, false)
                }
            } else {
                profileListView?.showPlaceholderWithDefaults("隐私内容", R.drawable.ic_profile_privacy, false)
            }//黑名单文案提示结束
            if (isLogout) {
                ToastUtil.show(0, "该用户已注销")
            }
            // Ends load-more on the list so no further feed paging is requested for these users.
            viewBinding.profileListView.finishLoadMore(true)
        }
    }

    /**
     * Example: both and follow give 6dp left and 10dp right padding; fans and none give 12dp and
     * 16dp. Any other string, including null, leaves the padding as it was.
     */
    fun applyRelationPadding(relation: String?) {
        when (relation) {
            "both" -> {
                viewBinding.followContainer.setPadding(UiUtils.dpToPx(6), 0, UiUtils.dpToPx(10), 0)
            }
            "follow" -> {
                viewBinding.followContainer.setPadding(UiUtils.dpToPx(6), 0, UiUtils.dpToPx(10), 0)
            }
            "fans" -> {
                viewBinding.followContainer.setPadding(UiUtils.dpToPx(12), 0, UiUtils.dpToPx(16), 0)
            }
            "none" -> {
                viewBinding.followContainer.setPadding(UiUtils.dpToPx(12), 0, UiUtils.dpToPx(16), 0)
            }
        }
    }

    fun setFollowContainerTip(tips: String) {
        // Overwrites any earlier click listener on the follow container, so taps only show the
        // tip.
        viewBinding.followContainer.setOnClickListener(DebouncedClickListener(ClickActionListener(tips, 1)))
    }

    override fun onOffsetChanged(offset: Float) {
        // The divider's alpha grows linearly over the divider's own height and is capped at 255.
        // Example: with a 40px divider, offset 20 gives 127 and offset 80 gives 255.
        var a = min(255, (255f * offset / viewBinding.bottomDivider.height).toInt())
        viewBinding.bottomDivider.setBackgroundColor(
            Color.argb(
                a,
                255,
                255,
                255
            )
        )
        // Expanding needs a positive threshold, so a threshold of 0 never expands. y > 0 means the
        // views are still in the hidden position.
        if (scrollThreshold > 0 && offset >= scrollThreshold) {
            if (viewBinding.textName.y > 0) {
                // If either animator is running, the call is dropped; a later offset callback will
                // retry once it ends.
                if (expandAnimator?.isRunning == true) {
                    return
                }
                if (collapseAnimator?.isRunning == true) {
                    return
                }
                AnimatorUtils.cancelAnimation(viewBinding.textName)
                AnimatorUtils.cancelAnimation(viewBinding.followContainerFl)
                // Slides both views from 44dp + bottomOffset down to 0 over ANIM_DURATION with
                // deceleration.
                expandAnimator =
                    AnimatorUtils.playTogether(
                        AnimatorUtils.ofFloat(
                            viewBinding.textName,
                            "translationY",
                            ANIM_DURATION,
                            AnimatorUtils.DECELERATE_INTERPOLATOR,
                            UiUtils.dpToPx(44) + bottomOffset.toFloat(),
                            0f
                        ),
                        AnimatorUtils.ofFloat(
                            viewBinding.followContainerFl,
                            "translationY",
                            ANIM_DURATION,
                            AnimatorUtils.DECELERATE_INTERPOLATOR,
                            UiUtils.dpToPx(44) + bottomOffset.toFloat(),
                            0f
                        )
                    )
                // When the animation ends, y is set to 0 so the y == 0 test in the collapse branch
                // matches.
                expandAnimator?.addListener(AnimatorCallbackListener(endCallback = {
                    viewBinding.textName.y = 0f
                    viewBinding.followContainerFl.y = 0F
                }))
                expandAnimator?.start()
            }
        } else if (offset < scrollThreshold) {
            // Collapse starts only from the fully shown position, y exactly 0.
            if (viewBinding.textName.y == 0f) {
                if (expandAnimator?.isRunning == true) {
                    return
                }
                if (collapseAnimator?.isRunning == true) {
                    return
                }
                AnimatorUtils.cancelAnimation(viewBinding.textName)
                AnimatorUtils.cancelAnimation(viewBinding.followContainerFl)
                // This is the reverse of the expand slide with a linear interpolator, moving both
                // views from 0 to 44dp + bottomOffset.
                collapseAnimator =
                    AnimatorUtils.playTogether(
                        AnimatorUtils.ofFloat(
                            viewBinding.textName,
                            "translationY",
                            ANIM_DURATION,
                            AnimatorUtils.LINEAR_INTERPOLATOR,
                            0f,
                            UiUtils.dpToPx(44) + bottomOffset.toFloat()
                        ),
                        AnimatorUtils.ofFloat(
                            viewBinding.followContainerFl,
                            "translationY",
                            ANIM_DURATION,
                            AnimatorUtils.LINEAR_INTERPOLATOR,
                            0f,
                            UiUtils.dpToPx(44) + bottomOffset.toFloat()
                        )
                    )
                // The end position equals the animation's target, so the y > 0 test in the expand
                // branch sees the views as hidden.
                collapseAnimator?.addListener(AnimatorCallbackListener(endCallback = {
                    viewBinding.textName.y = UiUtils.dpToPx(44) + bottomOffset.toFloat()
                    viewBinding.followContainerFl.y = UiUtils.dpToPx(44) + bottomOffset.toFloat()
                }))
                collapseAnimator?.start()
            }
        }
    }

    /**
     * The more button of another user's page: a logged-out account only shows a toast, otherwise
     * the report/block dialog opens for targetUid (blackStatus 0 when the profile is not loaded).
     */
    fun showActionMenuMore() {
        if (profile?.profile?.logout == true) {
            ToastShower.showSafely("该用户已注销")
        } else {
            val dialog = ProfileReportOrBlackDialog(activity, profile?.blackStatus ?: 0, targetUid)
            dialog.show()
            // After show, the same dialog instance is also passed to VdsAgent.showDialog.
            VdsAgent.showDialog(dialog)
        }
    }
}
