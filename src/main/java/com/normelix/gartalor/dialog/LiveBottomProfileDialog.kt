/*
 * Shows a bottom-anchored profile card inside a live room for the Profile held in `profile`, which
 * onCreate reads once to fill the views. The init block inflates the layout and caches view
 * references. onCreate then styles the window and fills the text and avatar. It chooses visibility
 * and click listeners by comparing the profile's user with the signed-in user, the room role and
 * the anchor's id. jumpToProfile leaves the room for the profile screen, clearing
 * RoomLiveManager.room and finishing the activity.
 */
package com.normelix.gartalor.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatImageView
import app.click.LiveFollowRelationListener
import app.click.LiveRelationUpdateListener
import app.color.DebouncedClickListener
import app.color.FlagHolder
import app.dialog2.ClickRouter
import app.dimen.UiUtils
import app.live.callback.RoomLiveManager
import app.live.floating.FloatingWindowController
import app.login.UserSession
import app.toast.ToastShower
import com.galravan.photonim.imbase.chat.ClickDispatcher
import com.galravan.photonim.imbase.chat.ViewClickHandler
import com.galravan.photonim.imbase.session.DispatchingClickListener
import com.galravan.photonim.imbase.session.ViewClickDispatcher
import com.galravan.photonim.imbase.session.ViewClickRouter
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.live.LiveRoomActivity
import com.normelix.gartalor.local.profile.ProfileActivity
import com.normelix.gartalor.local.view.TextFollowButton
import com.normelix.gartalor.ui.profile.avatar.data.Profile
import com.normelix.gartalor.ui.profile.avatar.data.ProfileData

/**
 * The room activity is kept so later steps can read isRoomOwner and callState and can finish it.
 */
class LiveBottomProfileDialog(val roomActivity: LiveRoomActivity) : AppCompatDialog(roomActivity) {

    /**
     * Must be assigned before the dialog is first shown; onCreate takes a snapshot of it, so later
     * changes do not refresh the views.
     */
    var profile: Profile? = null
    val avatarImage: AppCompatImageView?
    val nameLabel: TextView?
    val moreLayout: FrameLayout?
    val nickView: TextView?
    val introView: TextView?
    val followCountView: TextView?
    val fansCountView: TextView?
    val followButton: TextFollowButton?
    val actionTextView: TextView?
    val bottomEmptyView: View?

    init {
        // The views are looked up right away so every cached val is set before onCreate runs.
        val view = View.inflate(roomActivity, R.layout.dialog_live_bottom, null)
        setContentView(view)
        avatarImage = view.findViewById(R.id.image_profile_avatar)
        nameLabel = view.findViewById(R.id.profile_live_name)
        moreLayout = view.findViewById(R.id.profile_live_top_more)
        nickView = view.findViewById(R.id.profile_live_name)
        introView = view.findViewById(R.id.profile_live_intro)
        followCountView = view.findViewById(R.id.text_profile_follow_count)
        fansCountView = view.findViewById(R.id.text_profile_fans_count)
        followButton = view.findViewById(R.id.follow_text)
        actionTextView = view.findViewById(R.id.action_user_text)
        bottomEmptyView = view.findViewById(R.id.profile_bottom_empty_view)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A transparent background, bottom gravity, wrapped height and zero dim leave only the
        // card drawn over the room.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes?.width = androidx.media.b.R()
        window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.setDimAmount(0f)


        FlagHolder.checkFlagAlt()
        // Captured once so every read below sees the same profile.
        val profile = this.profile

        avatarImage?.apply {
            val src = profile?.profile?.avatar
            // The avatar is drawn rounded with a 12 dp radius converted to pixels.
            UiUtils.loadRoundedImageWithInt(this, src, UiUtils.dpToPx(12))
        }
        nickView?.text = profile?.profile?.nick
        introView?.text = profile?.profile?.intro
        followCountView?.text = profile?.followCount.toString()
        fansCountView?.text = profile?.fanCount.toString()



        // TextUtils.equals treats two nulls as equal, so a null profile with no signed-in user id
        // also counts as the user's own card.
        val isMine = TextUtils.equals(profile?.userId, UserSession.getUserId())
        val moreLayout: View? = this.moreLayout
        if (isMine) {
            moreLayout?.run {
                visibility = View.GONE
                // Each visibility change is also reported to VdsAgent.
                VdsAgent.onSetViewVisibility(this, View.GONE)
            }
        } else {
            moreLayout?.run {
                visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(this, View.VISIBLE)
            }
            // A null room compares unequal to 0 and takes the else branch; both routers are
            // wrapped in DebouncedClickListener.
            if (RoomLiveManager.room?.role == 0) {
                moreLayout!!.setOnClickListener(ViewClickRouter(4, this).let { DebouncedClickListener(it) })
            } else {
                moreLayout!!.setOnClickListener(ClickDispatcher(3, this).let { DebouncedClickListener(it) })
            }
        }

        val user = UserSession.getUserId()
        val isMyselfProfile: Boolean = TextUtils.equals(user, profile?.userId)
        val actionTextView = this.actionTextView
        val followButton = this.followButton

        // On the user's own card, the follow button, action text and bottom spacer are all hidden.
        if (isMyselfProfile) {
            followButton?.run {
                visibility = View.GONE
                VdsAgent.onSetViewVisibility(this, View.GONE)
            }
            actionTextView?.run {
                visibility = View.GONE
                VdsAgent.onSetViewVisibility(this, View.GONE)
            }
            bottomEmptyView?.run {
                visibility = View.GONE
                VdsAgent.onSetViewVisibility(this, View.GONE)
            }
        } else {
            // Falls back to an empty string when the profile or its userId is null, so the button
            // always holds a non-null target.
            followButton?.targetUserId = profile?.userId ?: ""
            followButton?.targetUserId
            FlagHolder.checkFlagAlt()
            followButton?.setRelation(profile?.relationship)
            val targetUserId = followButton?.targetUserId
            val room = RoomLiveManager.room
            val userId = room?.starInfo?.userId
            // The extra follow and unfollow success listeners are attached only when the target is
            // the room's anchor (starInfo.userId).
            val isAnchor = TextUtils.equals(targetUserId, userId)
            if (isAnchor) {
                FlagHolder.checkFlagAlt()
                followButton?.onFollowSuccessListener = LiveFollowRelationListener(this)
                followButton?.onUnfollowSuccessListener = LiveRelationUpdateListener(this)
            }
            (actionTextView as View).setOnClickListener(ViewClickHandler(3, this).let { DebouncedClickListener(it) })
        }

        // Room owners always get the avatar route. Other viewers get avatar and name listeners
        // only on someone else's card, so on their own card none are set here.
        if (roomActivity.isRoomOwner) {
            avatarImage!!.setOnClickListener(DebouncedClickListener(ClickRouter(1)))
        } else {
            if (!TextUtils.equals(profile?.userId, UserSession.getUserId())) {
                avatarImage!!.setOnClickListener(DispatchingClickListener(3, this@LiveBottomProfileDialog)
                    .let { DebouncedClickListener(it) })
                nameLabel!!.setOnClickListener(ViewClickDispatcher(4, this@LiveBottomProfileDialog)
                    .let { DebouncedClickListener(it) })
            }
        }
    }

    /**
     * Shows a toast instead of navigating while callState is 2. With no anchor info in the room,
     * it does nothing.
     */
    fun jumpToProfile() {
        if (roomActivity.callState == 2) {
            ToastShower.showSafely("连线中，不支持跳转")
        } else {
            RoomLiveManager.apply {
                room?.starInfo?.run {
                    ProfileData().apply {
                        // Null anchor fields become empty strings in the ProfileData handed to the
                        // floating window.
                        userId = this@run.userId ?: ""
                        nick = this@run.nick ?: ""
                        avatar = this@run.avatar ?: ""
                    }.let { FloatingWindowController.showFloatingView(it, videoViews[anchorId] as SurfaceView?) }
                    // Opens the profile of this dialog's user, while the floating view shows the
                    // anchor.
                    ProfileActivity.Launcher.start(roomActivity, this@LiveBottomProfileDialog.profile?.profile?.userId ?: "")
                    // The room is cleared only after starInfo has been read and the profile screen
                    // started; finish then closes the live room.
                    room = null
                    roomActivity.finish()
                }
            }
        }
    }

    companion object {
        const val ZERO = 0
    }
}
