/*
 * Routes clicks from many screens, dialogs and views through one View.OnClickListener, choosing
 * the behaviour by the integer type given at construction. Each branch casts target to the one
 * class it expects and then acts on it: it closes or dismisses, opens an activity with extras, or
 * starts a request through a view model's launchApiWithCallbacks with success and failure
 * callbacks. Live-room branches read and write the shared RoomLiveManager state, and the login,
 * profile and publish branches read UserSession. Any type outside 0 to 28 falls to the last
 * branch, which treats the target as a FeedReportDialog.
 */
package com.galravan.photonim.imbase.chat

import analytics.Analytics
import android.content.Intent
import android.view.View
import app.binding3.ContentEditBinding
import app.binding3.FeedCommentBinding
import app.binding3.PasswordInputBinding
import app.binding3.TopicSearchBinding
import com.galravan.photonim.imbase.session.SessionFragment
import com.normelix.gartalor.dialog.AppRatingDialog
import com.normelix.gartalor.dialog.CommonAlertDlg
import com.normelix.gartalor.dialog.LiveBottomProfileDialog
import com.normelix.gartalor.dialog.StopAppAlertDialog
import com.normelix.gartalor.imagebroswer.ImageDetailActivity
import com.normelix.gartalor.live.LiveRoomActivity
import com.normelix.gartalor.live.fragment.LiveDetailFragment
import com.normelix.gartalor.live.livechat.EditLiveInfoDialog
import com.normelix.gartalor.live.livechat.LiveProfileUserAcionDialog
import com.normelix.gartalor.local.answer.AllAnswersActivity
import com.normelix.gartalor.local.badge.LocalUserBadgeActivity
import com.normelix.gartalor.local.badge.list.BadgeListActivity
import com.normelix.gartalor.local.bean.BlackListItemBean
import com.normelix.gartalor.local.bean.DraftBean
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.draft.DraftListActivity
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import com.normelix.gartalor.local.feed.detail.view.FeedCommentEditView
import com.normelix.gartalor.local.login.LoginDispatchActivity
import com.normelix.gartalor.local.login.LoginEditProfileActivity
import com.normelix.gartalor.local.profile.NewProfileHeaderView
import com.normelix.gartalor.local.profile.ProfileActivity
import com.normelix.gartalor.local.profile.edit.ProfileEditActivity
import com.normelix.gartalor.local.publish.FeedPublishExtras
import com.normelix.gartalor.local.publish.LocalPublishActivity
import com.normelix.gartalor.local.publish.PublishActivity
import com.normelix.gartalor.local.rule.RuleCardActivity
import com.normelix.gartalor.local.setting.BlackListActivity
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity
import com.normelix.gartalor.local.topic.TopicListActivity
import com.normelix.gartalor.local.verification.VerifyInviteCodeActivity
import com.normelix.gartalor.local.view.FollowButton
import com.normelix.gartalor.local.view.ProfileFollowButton
import com.normelix.gartalor.share.view.ShareDialog
import com.normelix.gartalor.ui.torletra.TorleTraAct
import com.normelix.gartalor.ui.dialog.FeedReportDialog
import com.talvetra.mk.bussiness.R
import com.yo.wrapper_imagebrowser.ImageBrowserConfig
import app.dimen.UiUtils
import app.color.FlagHolder
import app.ui.callback.EditProfileErrorHandler
import app.ui.callback.EditProfileResponseHandler
import na.DelayedRefreshAction
import na.ThemeSettingInvoker
import na.HideViewAction
import app.follow.callbacks.NoOpFollowAction7
import app.follow.callbacks.ProfileFollowCallback
import java.util.ArrayList
import app.live.callback.JoinRoomAction
import app.live.callback.LogApiErrorCallback
import app.live.callback.LogApiErrorCallbackWithAction
import app.live.callback.ResponseDispatchCallback
import app.live.callback.ResponseSuccessCheck
import app.live.callback.RoomLiveManager
import app.live.callback.SaveNoticeRequest
import app.live.callback.UserLiveKickCoroutine
import app.livechat.EmptyAction
import app.livechat.EmptyCallback
import app.livechat.KickUserToast
import app.livechat.SaveLiveNoticeAction
import app.live.action.LiveRoomMessageManager
import app.router.ServiceLocator
import app.login.ApiErrorMessageForwarder
import app.login.ApiResponseForwarder
import app.login.NickCheckContinuation
import app.login.UserSession
import app.profile.callback.CoverErrorLogger
import app.profile.callback.GetCoverListCall
import app.profile.callback.ProfileCoverRouter
import app.profile2.NoopAction1
import app.profile2.ProfileCoverListHandler
import app.net.RouterNavigator
import app.click.FeedShareHelper
import app.toast.ToastUtil
import app.verification.ApiResponseHandler
import app.verification.InviteCodeBinder
import app.verification.InviteCodeErrorAction
import app.verification.VerifyErrorLogger
import app.verification.VerifyInviteSuccessAction

/**
 * The pairing of type and target is never checked when the object is built; a target of the wrong
 * class for its type only fails on click, with a ClassCastException from the cast in that branch.
 */
class ClickDispatcher(
    val type: Int,
    val target: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            // Types 0 and 1 hand the target and the clicked view to the handleClick function of
            // the target's own class.
            0 -> ChatBaseActivity.handleClick(target as ChatBaseActivity, v)
            1 -> SessionFragment.handleClick(target as SessionFragment, v)
            2 -> {
                val dialog = target as AppRatingDialog
                // The exit is tracked before the dismiss, so the event is sent even though the
                // dialog then goes away.
                AppRatingDialog.trackReviewClick("exit")
                dialog.dismiss()
            }

            3 -> {
                val host = target as LiveBottomProfileDialog
                FlagHolder.checkFlagAlt()
                // A missing profile or user id yields an empty uid, which is still passed to the
                // action dialog; the operator is always the logged-in user.
                val uid = host.profile?.userId ?: ""
                val operatorId = UserSession.getUserId()
                LiveProfileUserAcionDialog(host.roomActivity, uid, operatorId).show()
            }

            4 -> (target as StopAppAlertDialog).also { it.dismiss() }
            5 -> {
                val activity = target as LiveRoomActivity
                // create() runs before the title and OK button are set; both are nullable, and the
                // safe calls skip a view that is still null.
                val dlg = CommonAlertDlg(activity, false)
                dlg.create()
                dlg.titleView?.text = "\u65ad\u5f00\u8fde\u7ebf"
                // The room owner sees the nick of RoomLiveManager.callUser, or an empty name if
                // there is none; every other viewer sees a fixed label.
                val anchor = if (activity.isRoomOwner) RoomLiveManager.callUser?.user?.nick ?: "" else "主播"
                dlg.setDesc("确认要与" + anchor + "断开连线吗？")
                dlg.okButton?.text = "断开连线"
                // Confirming runs JoinRoomAction for this activity, and an outside touch cannot
                // close the dialog.
                dlg.setOnOkClick(JoinRoomAction(activity))
                dlg.setCanceledOnTouchOutside(false)
                dlg.show()
            }
            6 -> {
                FlagHolder.checkFlagAlt()
                with(target as LiveDetailFragment) {
                    // Nothing happens while the camera is muted; otherwise cameraType flips, with
                    // 0 becoming 1 and any non-zero value becoming 0 (for example 2 becomes 0),
                    // and the engine switches cameras if it exists.
                    if (!cameraMuted) {
                        RoomLiveManager.cameraType = if (RoomLiveManager.cameraType != 0) 0 else 1
                        RoomLiveManager.engine?.switchCamera()
                    }
                }
            }
            7 -> with(target as LiveRoomMessageManager) {
                // 8 is View.GONE. The clicked unread tip hides itself, then the list jumps to the newest message.
                v.visibility = 8
                adapter.scrollToBottom()
            }
            8 -> with(target as EditLiveInfoDialog) {
                // The notice is saved for the current room and show ids with the edited text; on
                // success ResponseSuccessCheck hands control to SaveLiveNoticeAction for this
                // dialog, and on failure the error is logged.
                liveRoomActivity.viewModel.launchApiWithCallbacks(
                    block = SaveNoticeRequest(
                        RoomLiveManager.roomId, RoomLiveManager.showId,
                        editContent?.text.toString(), null
                    ),
                    onSuccess = ResponseSuccessCheck(SaveLiveNoticeAction(this), EmptyAction),
                    onFailure = LogApiErrorCallback(EmptyAction)
                )
            }
            9 -> {
                FlagHolder.checkFlagAlt()
                with(target as LiveProfileUserAcionDialog) {
                    // The kick request takes the dialog's userId and operatorId, with an empty
                    // room or show id when RoomLiveManager has no room.
                    liveRoomActivity.viewModel.launchApiWithCallbacks(
                        block = UserLiveKickCoroutine(
                            userId, "",
                            RoomLiveManager.room?.roomId ?: "",
                            operatorId,
                            RoomLiveManager.room?.showId ?: "",
                            null
                        ),
                        onSuccess = ResponseDispatchCallback(KickUserToast, EmptyCallback),
                        onFailure = LogApiErrorCallbackWithAction(EmptyCallback)
                    )
                    // The dialog closes right after the request starts and does not wait for its
                    // result, which only shows a toast through KickUserToast.
                    dismiss()
                }
            }
            // Types 10 to 12 only finish the target activity.
            10 -> (target as AllAnswersActivity).finish()
            11 -> (target as LocalUserBadgeActivity).finish()
            12 -> (target as BadgeListActivity).finish()
            13 -> {
                val bean = target as DraftBean
                (v.context as? DraftListActivity)?.publishDraft(bean)
            }
            14 -> with(target as FeedDetailActivity) {
                // The share dialog opens only when the feed's source has author info; a missing id
                // becomes an empty string.
                if (feedDetail?.source?.userInfo != null) {
                    val id = feedDetail?.source?.id ?: ""
                    val detail = feedDetail
                    FeedShareHelper.showFeedShareDialog(
                        this@with, id, detail, detail?.shareUrl ?: "",
                        ThemeSettingInvoker(this@with, id), DelayedRefreshAction(this@with)
                    )
                }
                // Visibility 0 is View.VISIBLE. This check is separate from the share check above,
                // so the guide bar is tracked and hidden whenever it shows, even if no share
                // dialog opened.
                if ((viewBinding as FeedCommentBinding).floatBar.visibility == 0) {
                    Analytics.track("guide_share_click", hashMapOf("content_id" to feedId))
                    (viewBinding as FeedCommentBinding).floatBar.hideWithCallback(HideViewAction(this@with))
                }
            }
            // If no callback is set, the click does nothing.
            15 -> (target as FeedCommentEditView).onCommentLineClick?.invoke()
            16 -> with(target as LoginEditProfileActivity) {
                val binding = viewBinding as ContentEditBinding
                // An empty nick shows the tip and returns early, so no request is made; a valid
                // nick hides any earlier tip first.
                if (binding.editNick.text.isNullOrEmpty()) {
                    binding.tips.text = "请输入昵称"
                    binding.tips.visibility = 0
                    return@with
                }
                binding.tips.visibility = 8
                // With no view model nothing is sent. The request carries the session token and an
                // empty oneKeyToken.
                viewModel?.let { model ->
                    val nick = binding.editNick.text.toString()
                    val onSuccess = EditProfileResponseHandler(this)
                    val onFail = EditProfileErrorHandler(this)
                    val params = mapOf(
                        "nick" to nick,
                        "smsToken" to UserSession.getToken(),
                        "oneKeyToken" to ""
                    )
                    model.launchApiWithCallbacks(
                        block = NickCheckContinuation(model, params, null),
                        onSuccess = ApiResponseForwarder(onSuccess),
                        onFailure = ApiErrorMessageForwarder(onFail)
                    )
                }
            }
            17 -> with(target as NewProfileHeaderView) {
                // Only one image is shown, the avatar at position 0; a missing avatar still adds
                // one empty-string entry, so the list is never empty.
                val intent = Intent(context, ImageDetailActivity::class.java)
                val urls = ArrayList<String>()
                urls.add(profile?.profile?.avatar ?: "")
                val config = ImageBrowserConfig().apply {
                    position = 0
                    this.urls = urls.toTypedArray()
                    // widths and heights are empty arrays.
                    widths = ArrayList<Int>().toIntArray()
                    heights = ArrayList<Int>().toIntArray()
                }
                intent.putExtra("image_browser_config", config)
                intent.putExtra("ImageDetail_key_can_save", 0)
                // The avatar frame and raw avatar url go as separate extras next to the browser
                // config; both may be null.
                intent.putExtra("pendant_info", profile?.profile?.decorators?.avatarFrame)
                intent.putExtra("user_avatar", profile?.profile?.avatar)
                intent.putExtra("id", "NewProfileHeaderView")
                context?.startActivity(intent)
            }
            18 -> with(target as ProfileEditActivity) {
                // The cover list loads only when the profile is already loaded and a view model
                // exists; the result reaches ProfileCoverListHandler through ProfileCoverRouter.
                if (profileBean != null) {
                    viewModel?.let { model ->
                        val onSuccess = ProfileCoverListHandler(this)
                        model.launchApiWithCallbacks(
                            block = GetCoverListCall(null),
                            onSuccess = ProfileCoverRouter(NoopAction1, onSuccess),
                            onFailure = CoverErrorLogger(NoopAction1)
                        )
                    }
                }
            }
            // The back button runs the activity's normal back handling rather than a plain finish.
            19 -> (target as LocalPublishActivity).onBackPressed()
            20 -> {
                (target as RuleCardActivity).saveCardImage(false)
                Analytics.track("post_idcard_click", null)
            }
            21 -> {
                val bean = target as BlackListItemBean
                val ctx = v.context
                // Only clicks inside a BlackListActivity open a profile, and a null or blank
                // userId is ignored.
                if (ctx is BlackListActivity) {
                    if (!bean.userId.isNullOrBlank()) {
                        val uid = bean.userId ?: ""
                        val intent = Intent(ctx, ProfileActivity::class.java)
                        intent.putExtra("uid", uid)
                        ctx.startActivity(intent)
                    }
                }
            }
            22 -> {
                FlagHolder.checkFlagAlt()
                with(target as NewTopicFeedListActivity) {
                    val info = topicInfo
                    when {
                        // The checks run in order: an upload in progress blocks everything, even
                        // when topic info exists; with no topic info the click ends in the final
                        // branch.
                        isPublishing -> ToastUtil.show(0, "有内容正在发布，请稍候")
                        info != null -> {
                            // The copy reads icon from the source's topicIcon, while the other
                            // fields keep their names.
                            val topicInfo = TopicInfo().apply {
                                topicId = info.topicId
                                name = info.name
                                icon = info.topicIcon
                                avatar = info.avatar
                                auditStatus = info.auditStatus
                                userId = info.userId
                            }
                            // There are three outcomes: a certified logged-in user opens
                            // PublishActivity, a logged-in but uncertified user goes through
                            // RouterNavigator.openUrl, and a logged-out user goes to
                            // LoginDispatchActivity.
                            if (UserSession.isLoggedIn()) {
                                if (UserSession.isCertified()) {
                                    val bean = FeedPublishExtras(1, "", true, topicInfo)
                                    val intent = Intent(this, PublishActivity::class.java)
                                    intent.putExtra("source", "topic")
                                    // invoke writes the topic and publish extras into the intent,
                                    // so it must run before startActivity.
                                    bean.invoke(intent)
                                    startActivity(intent)
                                    // The enter animation comes from the business module's R and
                                    // the exit animation from the gartalor R.
                                    overridePendingTransition(R.anim.anim_slide_in_from_bottom, com.normelix.gartalor.R.anim.anim_no)
                                } else {
                                    ServiceLocator.get(RouterNavigator::class.java).openUrl("2")
                                }
                            } else {
                                startActivity(Intent(this, LoginDispatchActivity::class.java))
                            }
                        }
                        else -> FlagHolder.checkFlagAlt()
                    }
                }
            }
            23 -> (target as TopicListActivity).clearSearchInput()
            24 -> with(target as VerifyInviteCodeActivity) {
                // The error layout is hidden before each attempt, so an old error does not stay on
                // screen while the new request runs.
                val errorLayout = (viewBinding as PasswordInputBinding).errorLayout
                errorLayout.visibility = 8
                viewModel?.let { model ->
                    val code = inviteCode
                    val onSuccess = VerifyInviteSuccessAction(this)
                    val onFail = InviteCodeErrorAction(this)
                    // Unlike the nick request, these params also send the current uid with the
                    // invite code.
                    val params = mapOf(
                        "inviteCode" to code,
                        "smsToken" to UserSession.getToken(),
                        "oneKeyToken" to "",
                        "uid" to UserSession.getUserId()
                    )
                    model.launchApiWithCallbacks(
                        block = InviteCodeBinder(model, params, null),
                        onSuccess = ApiResponseHandler(onFail, onSuccess),
                        onFailure = VerifyErrorLogger(onFail)
                    )
                }
            }
            25 -> with(target as FollowButton) {
                // initViewModels() runs before onClick(), so the click finds its view models.
                initViewModels()
                onClick()
            }
            26 -> with(target as ProfileFollowButton) {
                // The view models are set up before the canClick check. The return leaves onClick
                // itself, so a blocked click only shows the tips toast.
                initViewModels()
                if (!canClick) {
                    ToastUtil.show(0, unClickableTips)
                    return
                }
                // A relation of follow or both opens a chat with the target user, fans or none
                // sends a follow request, and any other value does nothing.
                when (relation) {
                    "follow", "both" -> ChatBaseActivity.startActivity(context, 1, targetUserId, null, "", "", "", false)
                    "fans", "none" -> followViewModel?.follow(targetUserId, source, "", "", ProfileFollowCallback(this), NoOpFollowAction7)
                }
            }
            // The share dialog is closed through UiUtils.dismissDialogSafely rather than dismiss()
            // directly.
            27 -> UiUtils.dismissDialogSafely(target as ShareDialog)
            28 -> (target as TorleTraAct).finish()
            else -> with(target as FeedReportDialog) {
                // reportTarget must be set whenever onReportSubmit is set; if the callback is
                // null, the safe call skips its arguments, so the !! is never evaluated.
                onReportSubmit?.invoke(this, copyReason, reportTarget!!)
            }
        }
    }
}
