/*
 * Handles a View click by running one of several actions, chosen by the integer type given at
 * construction, on the object held in target. Each branch casts target to its own class, so the
 * caller must pair each type with a matching target or the click throws ClassCastException. The
 * follow branch caches view models on the button, then follows, asks for confirmation through the
 * button's unfollow dialog, or unfollows directly. It hands the button to FollowSuccessCallback,
 * UnfollowConfirmAction or UnfollowSuccessCallback so they can update it later. The other branches
 * dismiss dialogs, open screens, build share images or forward to listeners.
 */
package app.follow.callbacks

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.profile.ProfileActivity
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity
import com.normelix.gartalor.local.view.TextFollowButton
import com.normelix.gartalor.share.view.ShareDialog
import com.normelix.gartalor.ud.LTImageUtil
import com.normelix.gartalor.ui.dialog.AgreementDialog
import com.normelix.gartalor.ui.dialog.FeedReportDialog
import com.normelix.gartalor.ui.invitation.NewInvitationActivity
import com.normelix.gartalor.ui.invitation.RecommendTagItemView
import com.normelix.gartalor.ui.search.SearchActivity
import com.normelix.gartalor.ui.search.bean.ProfileInfo
import com.normelix.gartalor.ui.video.VideoDetailActivity
import com.normelix.gartalor.ui.video.commnet.CommentEditView
import com.normelix.gartalor.ui.video.commnet.SendCommentPopView
import com.luck.picture.lib.ud.CustomUCropActivity
import app.follow.FollowViewModel
import app.messages.NotifyListLoader
import app.live.callback.RoomLiveManager
import app.binding3.ProfileDetailBinding
import app.invitation.NewInvitationShareCallback
import app.video.comment.CommentInputController
import app.dimen.UiUtils
import analytics.Analytics

/**
 * One instance serves one button; type and target are fixed at construction and read on every
 * click.
 */
class ClickHandler(val type: Int, val target: Any) : View.OnClickListener {

    /**
     * Action codes 0 through 12; any other value falls through to the crop-cancel branch at the
     * end of onClick.
     */
    companion object {
        const val TYPE_FOLLOW = 0
        const val TYPE_SHARE = 1
        const val TYPE_AGREEMENT_POS = 2
        const val TYPE_REPORT_SUBMIT = 3
        const val TYPE_QQ = 4
        const val TYPE_TAG_DELETE = 5
        const val TYPE_SEARCH_CANCEL = 6
        const val TYPE_TOPIC_CLICK = 7
        const val TYPE_USER_CLICK = 8
        const val TYPE_COMMENT_INPUT = 9
        const val TYPE_COMMENT_SEND = 10
        const val TYPE_AT = 11
        const val TYPE_SEND_COMMENT = 12
    }

    override fun onClick(v: View) {
        VdsAgent.lambdaOnClick(v)
        when (type) {
            TYPE_FOLLOW -> {
                val button = target as TextFollowButton
                // View models are fetched once and then kept on the button; if its context is not
                // a ViewModelStoreOwner they stay null and the ?. calls below do nothing.
                if (button.followViewModel == null && button.context is ViewModelStoreOwner) {
                    button.followViewModel = ViewModelProvider(button.context as ViewModelStoreOwner)
                        .get(FollowViewModel::class.java)
                }
                if (button.msgFollowViewModel == null && button.context is ViewModelStoreOwner) {
                    button.msgFollowViewModel = ViewModelProvider(button.context as ViewModelStoreOwner)
                        .get(NotifyListLoader::class.java)
                }
                // "fans" or "none" follows, "follow" or "both" unfollows, and any other relation
                // value does nothing.
                when (button.relation) {
                    "fans", "none" -> {
                        // Room id and show id are read from RoomLiveManager; with no current room
                        // the show id is sent as an empty string.
                        button.followViewModel?.follow(
                            button.targetUserId,
                            button.defaultSource,
                            RoomLiveManager.roomId,
                            RoomLiveManager.room?.showId ?: "",
                            FollowSuccessCallback(button),
                            NoOpAction
                        )
                    }
                    "follow", "both" -> {
                        // The star of the current room cannot be unfollowed from here
                        if (button.isRoomMode &&
                            TextUtils.equals(button.targetUserId, RoomLiveManager.room?.starInfo?.userId)
                        ) {
                            // Returning here skips both the dialog and the direct unfollow.
                            return
                        }
                        // With a dialog, unfollowing waits for the user to confirm; the positive
                        // listener is set again on each click to a new UnfollowConfirmAction for
                        // this button.
                        val dialog = button.unfollowDialog
                        if (dialog != null) {
                            dialog.setPositiveClickListener(UnfollowConfirmAction(button))
                            button.unfollowDialog?.let {
                                it.show()
                                VdsAgent.showDialog(it)
                            }
                        } else {
                            // Without a dialog the unfollow is sent at once, and
                            // UnfollowSuccessCallback updates the relation on success.
                            button.followViewModel?.unfollow(
                                button.targetUserId,
                                button.defaultSource,
                                RoomLiveManager.roomId,
                                RoomLiveManager.room?.showId ?: "",
                                UnfollowSuccessCallback(button),
                                NoOpActionCallback
                            )
                        }
                    }
                    else -> return
                }
            }
            TYPE_SHARE -> UiUtils.dismissDialogSafely(target as ShareDialog)
            TYPE_AGREEMENT_POS -> {
                val dialog = target as AgreementDialog
                // The callback runs before dismiss, while the dialog is still showing.
                dialog.dismissCallback?.invoke()
                dialog.dismiss()
            }
            TYPE_REPORT_SUBMIT -> {
                val dialog = target as FeedReportDialog
                // Passes the dialog, a fixed 0 and the report target; reportTarget must be set
                // beforehand, since !! throws when it is null.
                dialog.onReportSubmit?.invoke(dialog, 0, dialog.reportTarget!!)
            }
            TYPE_QQ -> {
                val activity = target as NewInvitationActivity
                Analytics.trackShare("QQ", "invitecode", true)
                // The suffix is stored on the activity, then appended to shareDetail.qrText when
                // the share is built.
                activity.qrTextSuffix = "&source=QQ"

                // Without share details nothing is drawn or shared, although the analytics event
                // and suffix are already recorded.
                activity.shareDetail?.let {
                    // Snapshots shareCl at its laid-out size; createBitmap throws if the width or
                    // height is zero, as before layout.
                    val footerBitmap = Bitmap.createBitmap(
                        activity.viewBinding.shareCl.width,
                        activity.viewBinding.shareCl.height,
                        Bitmap.Config.ARGB_8888
                    )
                    Canvas(footerBitmap).apply {
                        activity.viewBinding.shareCl.draw(this)
                    }
                    val bgDrawable = ColorDrawable(Color.parseColor("#FFFDF2"))
                    val bgWidth = androidx.media.b.R()
                    // Background height is the card height plus dp2px(152); if that call returns
                    // 456, a 600 px card gives 1056 px.
                    val bgHeight =
                        activity.viewBinding.shareCl.height + UiUtils.dp2px(152)
                    val parentBitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888)
                    // The background bitmap holds only the solid fill; the card bitmap goes to
                    // LTImageUtil separately, with the QR text.
                    Canvas(parentBitmap).apply {
                        bgDrawable.setBounds(0, 0, width, height)
                        bgDrawable.draw(this)
                    }
                    LTImageUtil.shareBitmapsWithCallback(
                        parentBitmap,
                        footerBitmap,
                        it.qrText + activity.qrTextSuffix,
                        NewInvitationShareCallback(activity)
                    )
                }
            }
            TYPE_TAG_DELETE -> (target as RecommendTagItemView).onDeleteListener?.invoke()
            TYPE_SEARCH_CANCEL -> (target as SearchActivity).showSearchFragment(false)
            TYPE_TOPIC_CLICK -> {
                val topicInfo = target as TopicInfo
                NewTopicFeedListActivity.Launcher.start(
                    v.context,
                    topicInfo.topicId,
                    "全站搜索"
                )
            }
            TYPE_USER_CLICK -> {
                val info = target as ProfileInfo
                // A missing profile or user id falls back to an empty string rather than skipping
                // the launch.
                ProfileActivity.Launcher.start(v.context, info.profile?.userId ?: "")
            }
            TYPE_COMMENT_INPUT -> (target as VideoDetailActivity).commentController.openCommentInput()
            TYPE_COMMENT_SEND -> (target as CommentEditView).onSendCommentClick?.invoke()
            TYPE_AT -> (target as SendCommentPopView).input.insertText("@")
            // The typed text is trimmed before submitting; with no pop view or content an empty
            // string is submitted.
            TYPE_SEND_COMMENT -> (target as CommentInputController).let {
                val text = it.sendCommentPopView?.editContent?.trim()?.toString() ?: ""
                it.submitComment(text)
            }
            else -> {
                // Covers every type not listed above, so their target must be a
                // CustomUCropActivity; it closes with RESULT_CANCELED.
                val activity = target as CustomUCropActivity
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
        }
    }
}
