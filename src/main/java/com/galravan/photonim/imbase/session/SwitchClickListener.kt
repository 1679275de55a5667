/*
 * Routes clicks from many unrelated screens through one listener class: whoever creates it picks a
 * numeric index and passes the object the click should act on. onClick casts that object and runs
 * the matching branch. Many branches just close a dialog, popup or activity. Others start
 * activities, track analytics events, hide the keyboard, toggle a check image, or launch comment,
 * SMS and cover requests through the target's view model. Apart from the target and the global
 * DraftStore and event bus, no state is shared, and each click is handled on its own with no
 * required call order.
 */
package com.galravan.photonim.imbase.session

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow

import androidx.core.content.ContextCompat

import analytics.Analytics

import app.toast.ToastShower

import base.AppContext
import app.allanswers.AnswerDetailController
import app.allanswers.CommentSentHandler
import app.allanswers.NoOpCommentFailure
import logging.DebugLog
import download.SaveImagesAction
import app.comment.feed.CommentController
import app.comment.feed.CommentDetailHandler
import app.comment.feed.CommentDetailLambda
import app.comment.feed.NoOpLambda
import app.feed.callback2.ActionErrorToastLogger
import app.feed.callback2.CommentPublishCoroutine
import app.feed.callback2.CommentPublishHandler
import app.draft.DraftStore
import item.ItemClickHandler
import app.dispatch3.DispatchTask
import bus.EventBus2
import app.profile.callback.CoverErrorLogger
import app.profile.callback.ModifyCoverCall
import app.profile.callback.ProfileBeanResultHandler
import app.profile2.BackgroundSaveHandler
import app.profile2.NoopAction4

import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.AppRatingDialog
import com.normelix.gartalor.dialog.CommonBaseBottomSheetDialog
import com.normelix.gartalor.dialog.ShareBaseDialog
import com.normelix.gartalor.dialog.UpdateVersionBottomSheetDialog
import com.normelix.gartalor.imagebroswer.AvatarEditeDetailActivity
import com.normelix.gartalor.imagebroswer.ImageDetailActivity
import com.normelix.gartalor.live.LiveRoomEndActivity
import com.normelix.gartalor.live.livechat.EditLiveInfoDialog
import com.normelix.gartalor.live.livechat.StartVoiceChatDialog
import com.normelix.gartalor.local.answer.AllAnswersActivity
import com.normelix.gartalor.local.bean.FeedCommentDetail
import com.normelix.gartalor.local.bean.UserInfo
import com.normelix.gartalor.local.download.DownloadImageActivity
import com.normelix.gartalor.local.feed.HomeFeedFragment
import com.normelix.gartalor.local.feed.header.view.MomentPostBarView
import com.normelix.gartalor.local.login.ChangePhoneActivity
import com.normelix.gartalor.local.profile.ProfileActivity
import com.normelix.gartalor.local.profile.edit.ProfileEditBgDialog
import com.normelix.gartalor.local.publish.DraftPublishExtras
import com.normelix.gartalor.local.publish.PublishActivity
import com.normelix.gartalor.local.publish.search.NewPublishSearchUserView
import com.normelix.gartalor.local.publish.view.PublishMediaItemView
import com.normelix.gartalor.local.publish.view.PublishSelectTopicView
import com.normelix.gartalor.local.rule.HertownRuleListActivity
import com.normelix.gartalor.local.rule.RuleCardActivity
import com.normelix.gartalor.local.topic.NewTopicFeedListActivity
import com.normelix.gartalor.local.topic.TopicFeedListActivity
import com.normelix.gartalor.ui.torletra.TorleTraAct

import org.json.JSONArray
import org.json.JSONObject

/**
 * Shared click listener; [index] selects the action performed on [target].
 * */
class SwitchClickListener @JvmOverloads constructor(
    val index: Int,
    val target: Any
) :
    View.OnClickListener {
    /**
     * Each index expects its own target type, and a mismatched target throws ClassCastException on
     * click. Any index outside 0..28 falls to the else branch, which casts to
     * TopicFeedListActivity. (Index 22, a publish type panel's toggle that nothing posts and no
     * file holds, is not kept; it falls to the else branch too.)
     */
    override fun onClick(v: View) {
        // Index and target are fixed at construction, so every click on the same view takes the
        // same branch.
        when (index) {
            0 -> {
                // Delegates to a static handler on SessionFragment, passing the clicked view along
                // with the fragment.
                SessionFragment.handleViewClick(target as SessionFragment, v)
            }

            1 -> {
                val it = target as AppRatingDialog
                // Tracking runs before dismiss and before the store is opened, so the event is
                // recorded even if the store intent fails below.
                AppRatingDialog.trackReviewClick("like")
                it.dismiss()
                // The host activity is read after dismiss and supplies both the package name and
                // the context that starts the intent.
                val context = it.activity
                try {
                    val uri = Uri.parse("market://details?id=" + context.packageName)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // If no app handles the URI, startActivity throws; the exception is only
                    // printed, so the click then just closes the dialog.
                    e.printStackTrace()
                }
            }

            2 -> {
                (target as CommonBaseBottomSheetDialog).dismiss()
            }

            3 -> {
                (target as PopupWindow).dismiss()
            }

            4 -> {
                (target as ShareBaseDialog).dismiss()
            }

            5 -> {
                val it = target as UpdateVersionBottomSheetDialog
                // When versionTip is null, the version is tracked as a null map value.
                Analytics.track(
                    "version_window_remain_click", mapOf<String, Any?>(
                        "version" to (it.versionTip?.version)
                    )
                )
                it.dismiss()
            }

            6 -> {
                (target as AvatarEditeDetailActivity).finish()
            }

            7 -> {
                //就是一个关闭页面
                (target as ImageDetailActivity).finish()
            }

            8 -> {
                (target as LiveRoomEndActivity).finish()
            }

            9 -> {
                (target as ItemClickHandler).owner.onItemClicked()
            }

            10 -> {
                // Only the soft keyboard is hidden and the dialog stays open; a null editContent
                // makes the click do nothing.
                val it = target as EditLiveInfoDialog

                //软键盘隐藏
                it.editContent?.let { contentView ->
                    val inputManager: InputMethodManager =
                        contentView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Flag 0 asks for no extra hide conditions.
                    inputManager.hideSoftInputFromWindow(
                        contentView.windowToken,
                        0
                    )
                }
            }

            11 -> {
                val it = target as StartVoiceChatDialog
                // The flag and the image are flipped together; if checkImage is null, only the
                // flag flips.
                if (it.isChecked) {
                    it.isChecked = false
                    it.checkImage?.background =
                        it.context.getDrawable(R.drawable.ic_start_without_video)
                } else {
                    it.isChecked = true
                    it.checkImage?.background =
                        it.context.getDrawable(R.drawable.ic_start_with_video)
                }
            }

            12 -> {
                (target as AnswerDetailController).apply {
                    // A null pop view or null text becomes an empty string, so the blank check
                    // also covers a missing input view.
                    val editContent = commentPopView?.editContent?.trim() ?: ""
                    // Blank input clears the field and shows a toast, and return leaves onClick
                    // without sending.
                    if (editContent.isBlank()) {
                        commentPopView?.clearEditText()
                        ToastShower.showSafely("请输入正确评论内容")
                        return
                    }
                    val postId = targetId
                    // A blank targetId sends nothing and shows no message; the at-users argument
                    // is always empty here, unlike index 17.
                    if (!postId.isBlank()) {
                        viewModel.publishComment(
                            postId,
                            editContent,
                            "",
                            CommentSentHandler(this),
                            NoOpCommentFailure,
                        )
                    }
                }
            }
            13 -> {
                val it = target as AllAnswersActivity
                val uid = it.feedDetail?.source?.userInfo?.userId ?: ""
                //uid 为空也会跳转，没事
                val intent = Intent(it, ProfileActivity::class.java).apply {
                    putExtra("uid", uid)
                }
                it.startActivity(intent)
            }
            14 -> {
                val it = target as DownloadImageActivity
                // An empty selection only shows a toast and saves nothing.
                if (it.selectedItems.isEmpty()) {
                    ToastShower.showSafely("请选择")
                } else {
                    val saveAction = SaveImagesAction(it)
                    // The permission is checked against the application context, not the activity.
                    if (ContextCompat.checkSelfPermission(
                            AppContext.getContext(),
                            "android.permission.WRITE_EXTERNAL_STORAGE"
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        saveAction.invoke()
                    } else {
                        // Without the permission, the save action is not run here; it is posted on
                        // the bus under the DownFileWritePermission key, bundled with the activity
                        // in a DispatchTask.
                        EventBus2.post(
                            "DownFileWritePermission",
                            DispatchTask(16, it, saveAction)
                        )
                    }
                }

            }
            15 -> {
                val it = target as HomeFeedFragment
                // The context comes from the fragment's content view rather than from the fragment
                // itself.
                val context = it.contentView.context
                context.startActivity(Intent(context, TorleTraAct::class.java))
            }
            16 -> {
                val it = target as UserInfo
                // The clicked view supplies the context; the target only provides the user id.
                ProfileActivity.Launcher.start(v.context, it.userId)
            }
            17 -> {
                val it = target as CommentController
                var editContent = it.sendCommentView?.editContent?.trim() ?: ""
                DebugLog.log()
                var atStr = ""
                // The at-user map is serialised only for non-blank text; each entry becomes one
                // object, e.g. a map u1 to n1 gives [{"userId":"u1","nick":"n1"}].
                if (!editContent.isBlank() && it.sendCommentView?.input?.getSelectedUserInfo() != null) {
                    // getSelectedUserInfo is called a second time, and the !! relies on it still
                    // being non-null right after the check.
                    val atMapJson = it.sendCommentView?.input?.getSelectedUserInfo()!!
                    val arr = JSONArray()
                    atMapJson.forEach {
                        val jsonObj = JSONObject()
                        jsonObj.put("userId", it.key)
                        jsonObj.put("nick", it.value)
                        arr.put(jsonObj)
                    }
                    atStr = arr.toString()
                }
                DebugLog.log()

                if (editContent.isBlank()) {
                    it.sendCommentView?.clearEditText()
                    ToastShower.showSafely("请输入正确评论内容")
                    return
                }

                //发送回复或者评论
                editContent = "$editContent "
                // The post id comes from the hosting activity's feed detail and is empty if any
                // link in that chain is null.
                val postId = it.activity.feedDetail?.source?.contentData?.id ?: ""
                val replyToComment: FeedCommentDetail? = it.replyComment
                // A non-null replyComment sends a reply to that comment; otherwise a top-level
                // comment on the post is published.
                if (replyToComment != null) {
                    val viewModel = it.viewModel
                    // A missing comment id becomes an empty string; unlike the top-level path,
                    // this path sends even when postId is blank.
                    val uid = replyToComment.commentId ?: ""
                    val onSuccess = CommentDetailHandler(it)
                    val onFail = NoOpLambda
                    val map = mapOf(
                        "postId" to postId,
                        "replyCommentId" to uid,
                        "content" to editContent,
                        "ats" to atStr,
                    )
                    // The request block and both handlers are separate objects, and NoOpLambda is
                    // handed to both wrappers as the failure callback.
                    viewModel.launchApiWithCallbacks(
                        block = CommentPublishCoroutine(viewModel, map, null),
                        onSuccess = CommentPublishHandler(onFail, onSuccess),
                        onFailure = ActionErrorToastLogger(onFail),
                    )
                } else {
                    //回复主评论
                    if (!postId.isBlank()) {
                        // A blank post id skips publishing without any message.
                        it.viewModel.publishComment(
                            postId,
                            editContent,
                            atStr,
                            CommentDetailLambda(it),
                            NoOpLambda,
                        )
                    }
                }
            }

            18 -> {
                val it = target as MomentPostBarView
                // failDraftId is matched against ids in the shared DraftStore list.
                val pid = it.failDraftId
                if ("0" == "0") {
                    // Both a non-blank id and a non-empty draft list are needed; otherwise the
                    // click does nothing.
                    if (!pid.isBlank() && !DraftStore.draftList.isEmpty()) {
                        // firstOrNull takes the earliest draft with that id, so duplicates resolve
                        // to the first one; no match opens nothing.
                        val draftBean = DraftStore.draftList.firstOrNull { draft ->
                            draft.id == pid
                        }
                        draftBean?.let { bean ->
                            DebugLog.log()
                            // The view's context is cast to Activity, which throws
                            // ClassCastException when the bar's context is not an activity; the
                            // draft opens in draft mode.
                            PublishActivity.startWithExtras(
                                v.context as Activity,
                                "draft",
                                DraftPublishExtras(bean),
                            )
                        }
                    }
                } else {
                    //还在发布，但是还没发布成功
                    ToastShower.showResource(R.string.toast_published_wait)
                }
            }

            19 -> {
                val it = target as ChangePhoneActivity
                // Only text of exactly 11 characters passes; 10 or 12 characters, or null text,
                // show the tip and stop.
                if (it.viewBinding.titleEdit.text?.length != 11) {
                    it.showTip("请输入正确手机号")
                    return
                }
                // With a null view model, the length check passes but no SMS request is made.
                it.viewModel?.smsSend(
                    it.viewBinding.titleEdit.text.toString(),
                    "changePhone"
                )
            }
            20 -> {
                (target as Activity).finish()
            }
            21 -> {
                //保存直接发请求
                val it = target as ProfileEditBgDialog
                // An empty or null selection returns before dismiss, so the dialog stays open.
                if (TextUtils.isEmpty(it.selectedId)) {
                    return
                }

                //发送选择id
                it.viewModel?.let { viewModel ->
                    val coverId = it.selectedId
                    // The dialog itself is handed to the success handler, so the result is applied
                    // back to it.
                    val onSuccess = BackgroundSaveHandler(it)
                    val onFail = NoopAction4
                    viewModel.launchApiWithCallbacks(
                        block = ModifyCoverCall(coverId, null),
                        onSuccess = ProfileBeanResultHandler(onFail, onSuccess),
                        onFailure = CoverErrorLogger(onFail),
                    )
                }
                // Dismiss runs right after the request is launched, and also when the view model
                // is null and nothing was sent.
                it.dismiss()
            }
            23 -> {
                val it = target as NewPublishSearchUserView
                // A null listener makes the click a no-op.
                it.closeEditListener?.invoke()
            }
            24 -> {
                val it = target as PublishMediaItemView

                // The delete callback gets the item's data; if either the data or the callback is
                // null, nothing happens.
                it.data?.let { data -> it.onDeleteClick?.invoke(data) }
            }
            25 -> {
                val it = target as PublishSelectTopicView.TopicAdapter
                // A null callback makes the click a no-op.
                it.addTopicClick?.invoke()
            }
            26 -> {
                val it = target as HertownRuleListActivity
                val intent = Intent(it, RuleCardActivity::class.java)
                intent.putExtra(
                    "require_number",
                    1
                )
                // The card screen is started with require_number set to 1.
                it.startActivity(intent)
                // The list screen finishes after launching, so going back from the card screen
                // does not return to it.
                it.finish()
            }
            27 -> {
                val it = target as RuleCardActivity
                // The image is saved with the flag true, and then the click is tracked.
                it.saveCardImage(true)
                Analytics.track("save_idcard_click", null)
            }
            28 -> {
                val it = target as NewTopicFeedListActivity
                it.shareTopic()
            }
            else -> {
                val it = target as TopicFeedListActivity
                it.finish()
            }
        }
    }


}
