/*
 * Routes clicks from many screens through one View.OnClickListener. The constructor fixes an
 * integer selector and a target object, and onClick casts the target to the type that selector
 * expects and runs a short action on it. The actions dismiss or close dialogs and activities,
 * start activities or deep links, track analytics events, or launch view-model API calls whose
 * success and failure paths go to callback objects. The listener keeps no state between clicks.
 * The only state that lasts is what a branch stores on its target, such as the cached
 * account-cancel dialog. Selector and target are set together at construction and must agree for
 * the life of the listener.
 */
package com.galravan.photonim.imbase.session

import app.setting.CancelAccountAction
import analytics.Analytics
import navigation.page.PageRouter
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.datastore.preferences.protobuf.c1_2
import app.ui.animation.AnimatorCallbackListener
import app.ui.animation.AnimatorUtils
import app.allanswers.NoOpLikeFailure
import app.allanswers.LikeStateUpdater
import app.imagebrowser.AvatarDeleteListener
import app.imagebrowser.DialogDismissListener
import app.ui.callback.ChangePhoneErrorHandler
import app.ui.callback.ChangePhoneResponseHandler
import com.galravan.mdlog.MDLog
import com.galravan.photonim.imbase.utils.image.ImageLoaderUtils
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.MainActivity
import com.normelix.gartalor.dialog.BadgeAlertDialog
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.dialog.LiveBottomProfileDialog
import com.normelix.gartalor.dialog.UpdateVersionBottomSheetDialog
import com.normelix.gartalor.imagebroswer.AvatarEditeDetailActivity
import com.normelix.gartalor.imagebroswer.ImageDetailActivity
import com.normelix.gartalor.live.LiveEnterActivity
import com.normelix.gartalor.live.livechat.StartVoiceChatDialog
import com.normelix.gartalor.local.answer.AnswerItemView
import com.normelix.gartalor.local.bean.MyInviteListItemBean
import com.normelix.gartalor.local.feed.detail.FeedDetailActivity
import com.normelix.gartalor.local.feed.header.view.NoviceGuideHeaderView
import com.normelix.gartalor.local.feed.hotdiscussion.view.TordeVioCardView
import com.normelix.gartalor.local.login.ChangePhoneActivity
import com.normelix.gartalor.local.profile.edit.ProfileEditActivity
import com.normelix.gartalor.local.publish.dialog.PublishChooseTopicDialog
import com.normelix.gartalor.local.publish.fragment.BasePublishFragment
import com.normelix.gartalor.local.publish.view.PublishSelectTopicView
import com.normelix.gartalor.local.publish.view.PublishTopicItemView
import com.normelix.gartalor.local.setting.AccountManagerActivity
import com.normelix.gartalor.local.setting.TeenModeActivity
import com.normelix.gartalor.local.setting.TeenModePwdActivity
import com.normelix.gartalor.local.setting.invite.MyInviteListActivity
import com.normelix.gartalor.local.topic.AvatarPendantActivity
import com.normelix.gartalor.local.topic.TopicCreateActivity
import com.normelix.gartalor.local.topic.TopicFeedListActivity
import com.normelix.gartalor.local.topic.TopicFeedListHead
import com.normelix.gartalor.local.topic.TopicListActivity
import com.normelix.gartalor.local.topic.TopicSearchResultFragment
import com.normelix.gartalor.ui.profile.avatar.data.ProfileData
import com.talvetra.momo.android.view.dialog.MAlertDialog
import com.luck.picture.lib.R
import app.binding3.EditFormBinding
import app.binding3.EditToolbarBinding2
import app.dispatch4.ListenerAdapter2
import app.comment.feed.FeedDetailActionController
import app.login.ApiErrorMessageHandler
import app.login.ApiResponseCallback
import app.login.SmsChangePhoneContinuation
import market.AppMarketHelper
import app.anim2.HideViewAction
import app.anim2.StartAnimatorAction
import app.color.FlagHolder
import app.deeplink.ModuleRouter
import util.TextUtils2
import app.topic.CreateTopicWithAvatarCall
import app.topic.ErrorMessageForwarder
import app.topic.EditTopicAvatarCall
import app.topic.IgnoreApiErrorTwo
import app.topic.PendantFrameCoroutine
import app.topic.TopicCreateNameCallback
import app.topic.TopicCreateSelectListener
import app.topic.TopicCreateSuccessCallback
import app.topic.TopicInfoCallback
import app.topic.TopicInfoDispatcher
import app.topic.TopicNameSelectListener
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.HashMap

/**
 * Shared click listener; [clickType] selects which handler runs against [clickTarget].
 */
class DispatchingClickListener(
    @JvmField val clickType: Int,
    @JvmField val clickTarget: Any
) : View.OnClickListener {

    /**
     * clickType picks the branch, and clickTarget must be the type that branch casts to. A
     * mismatched target throws ClassCastException. Any value other than 0..28 falls to the last
     * branch, which casts to TopicSearchResultFragment. Every branch except 0 hands the view to
     * VdsAgent before doing its own work. (Value 1, a main-screen bottom bar refresh that nothing
     * posts and no member holds, is not kept; it falls to the last branch too.)
     */
    override fun onClick(v: View) {
        // Kotlin's when runs only the first matching branch, so each selector maps to exactly one
        // action and no branch continues into the next.
        when (clickType) {
            // The session fragment's static handler gets both the fragment and the clicked view,
            // so anything it needs from the view comes through this call.
            0 -> SessionFragment.handleClick(clickTarget as SessionFragment, v)

            2 -> run {
                val dialogFragment = clickTarget as BadgeAlertDialog
                VdsAgent.lambdaOnClick(v)
                dialogFragment.dismiss()
            }

            3 -> run {
                val dialog = clickTarget as LiveBottomProfileDialog
                VdsAgent.lambdaOnClick(v)
                dialog.jumpToProfile()
            }

            // Records the update click, then sends the user to an app store: an installed store if
            // one of the listed packages is found, otherwise a web page.
            4 -> run {
                val dialog = clickTarget as UpdateVersionBottomSheetDialog
                VdsAgent.lambdaOnClick(v)
                // When versionTip is null, the safe call makes the map hold a null value under
                // "version"; the key is not dropped.
                val updateMap = mapOf(
                    "version" to dialog.versionTip?.version
                )
                Analytics.track("version_window_update_click", updateMap)
                val context = dialog.getContext()
                // Store packages are checked in this fixed order. The first installed one triggers
                // openMarket and the later checks are skipped, so the order decides which store
                // wins when several are present.
                when {
                    AppMarketHelper.isInstalled(context, "com.xiaomi.market") -> AppMarketHelper.openMarket(context)
                    AppMarketHelper.isInstalled(context, "com.huawei.appmarket") -> AppMarketHelper.openMarket(context)
                    AppMarketHelper.isInstalled(context, "com.oppo.market") -> AppMarketHelper.openMarket(context)
                    AppMarketHelper.isInstalled(context, "com.heytap.market") -> AppMarketHelper.openMarket(context)
                    AppMarketHelper.isInstalled(context, "com.bbk.appstore") -> AppMarketHelper.openMarket(context)
                    AppMarketHelper.isInstalled(context, "com.qihoo.appstore") -> AppMarketHelper.openMarket(context)
                    AppMarketHelper.isInstalled(context, "com.android.vending") -> AppMarketHelper.openMarket(context)
                    AppMarketHelper.isInstalled(context, "com.tencent.android.qqdownloader") -> AppMarketHelper.openMarket(context)
                    else -> {
                        // This fallback runs only when none of the listed store packages is
                        // installed, and the page address is built from the app's own package
                        // name.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://a.app.qq.com/o/simple.jsp?pkgname=${context.getPackageName()}"))
                        // The new-task flag lets startActivity work even when the dialog's context
                        // is not an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                        // The return leaves onClick entirely; nothing follows the when, so this
                        // ends the click just as finishing the branch would.
                        return
                    }
                }
            }

            // Asks for confirmation before deleting the avatar. The delete action lives in
            // AvatarDeleteListener, bound to the activity, and runs only from the confirm button.
            5 -> run {
                val activity = clickTarget as AvatarEditeDetailActivity
                VdsAgent.lambdaOnClick(v)
                val dismissListener = DialogDismissListener()
                val leaveListener = AvatarDeleteListener(activity)
                val dialog = MAlertDialog(activity)
                // The message is a fixed literal, so this emptiness check always passes and the
                // message is always set.
                if (!TextUtils.isEmpty("确定删除这张头像吗，删除后不可恢复")) {
                    dialog.setMessage("确定删除这张头像吗，删除后不可恢复")
                }
                // -2 and -1 are the values Android uses for BUTTON_NEGATIVE and BUTTON_POSITIVE:
                // cancel gets only a dismiss listener, confirm gets the delete listener.
                dialog.addButton(-2, "取消", dismissListener)
                dialog.addButton(-1, "确认", leaveListener)
                dialog.show()
            }

            // Downloads the image currently shown in the browser.
            6 -> run {
                val activity = clickTarget as ImageDetailActivity
                VdsAgent.lambdaOnClick(v)
                val imageUrl = activity.currentItem()
                // The download is requested only when TextUtils2 reports a non-empty url, so an
                // item without an address makes the click do nothing beyond the VdsAgent report.
                if (TextUtils2.isNotEmpty(imageUrl.url)) {
                    ImageLoaderUtils.getInstance()
                        .downloadImage(activity, imageUrl.url, ListenerAdapter2(14))
                }
            }

            7 -> run {
                val activity = clickTarget as LiveEnterActivity
                VdsAgent.lambdaOnClick(v)
                activity.finish()
            }

            8 -> run {
                val dialog = clickTarget as StartVoiceChatDialog
                VdsAgent.lambdaOnClick(v)
                dialog.dismiss()
            }

            9 -> run {
                val answerItemView = clickTarget as AnswerItemView
                VdsAgent.lambdaOnClick(v)
                val feedDetail = answerItemView.feedDetail
                if (feedDetail != null) {
                    val feedSource = feedDetail.source
                    // Any positive liked value counts as liked, and a null source, contentData or
                    // liked reads as 0. For example, liked 3 gives isLiked true, liked 0 gives
                    // false.
                    val isLiked = (feedSource?.contentData?.liked ?: 0) > 0
                    // The last argument is the opposite of the current state: liked 0 passes true,
                    // liked 3 passes false. LikeStateUpdater receives the old state. A null view
                    // model skips the call, and the id falls back to an empty string when any link
                    // in the chain is null.
                    answerItemView.viewModel?.likePost(
                        answerItemView.feedDetail?.source?.id ?: "",
                        "click",
                        NoOpLikeFailure,
                        LikeStateUpdater(isLiked, answerItemView),
                        (isLiked == false)
                    )
                }
            }

            10 -> run {
                val activity = clickTarget as FeedDetailActivity
                VdsAgent.lambdaOnClick(v)
                // onBackPressed goes through the activity's normal back handling, so it behaves
                // the same as the system back key.
                activity.onBackPressed()
            }

            11 -> run {
                val controller = clickTarget as FeedDetailActionController
                VdsAgent.lambdaOnClick(v)
                // The flag check always runs first. The pending action is optional, and when it is
                // null the click does only the check.
                FlagHolder.checkFlagAlt()
                controller.pendingAction?.invoke()
            }

            // Runs a two-stage dismissal. The root layout slides right by its own width over 300
            // ms, then the header's height shrinks to 0 over 200 ms, then the header is passed to
            // HideViewAction. For example, x 0 and width 1080 animate translationX from 0 to 1080.
            12 -> run {
                val header = clickTarget as NoviceGuideHeaderView
                VdsAgent.lambdaOnClick(v)
                val rootLayout = header.rootLayout
                val translationXAnimator = AnimatorUtils.createFloatAnimator(
                    rootLayout,
                    "translationX",
                    300L,
                    AnimatorUtils.decelerateInterpolator,
                    rootLayout.x,
                    rootLayout.x + rootLayout.width
                )
                // The listeners are attached right after start, in the same main-thread call. With
                // a 300 ms duration, the end callback cannot run before they are in place.
                translationXAnimator.start()
                // The height animator is only built here. It starts from the translation
                // animator's end callback through StartAnimatorAction, so the collapse never
                // overlaps the slide.
                val heightAnimator = AnimatorUtils.createIntAnimator(
                    header,
                    AnimatorUtils.heightProperty,
                    200L,
                    header.getHeight(),
                    0
                )
                translationXAnimator.addListener(
                    AnimatorCallbackListener(
                        StartAnimatorAction(heightAnimator)
                    )
                )
                // The collapse's end callback hands the header to HideViewAction once its height
                // has reached 0.
                heightAnimator.addListener(
                    AnimatorCallbackListener(
                        HideViewAction(header)
                    )
                )
            }

            13 -> run {
                val hotCard = clickTarget as TordeVioCardView
                VdsAgent.lambdaOnClick(v)
                val context = hotCard.getContext()
                // Opens the topic list with jumpTopicDetailPage set to true. The tracking event is
                // sent after startActivity returns, with no properties.
                val intent = Intent(context, TopicListActivity::class.java)
                intent.putExtra("jumpTopicDetailPage", true)
                context.startActivity(intent)
                Analytics.track("sister_discussion_topic_more_click", null)
            }

            // Submits the phone-number change. The progress bar is tinted and shown before the
            // request, so it is visible while the request runs. If the view model is null, the bar
            // still appears but no request is made.
            14 -> run {
                val activity = clickTarget as ChangePhoneActivity
                VdsAgent.lambdaOnClick(v)
                val viewBinding = activity.getViewBinding() as EditFormBinding
                val colorStateList = ColorStateList.valueOf(activity.getColor(R.color.color_brand_purple))
                viewBinding.progressBar.setIndeterminateTintList(colorStateList)

                val progressBar = viewBinding.progressBar
                // 0 is View.VISIBLE, and VdsAgent is told about the change right after it is
                // applied.
                progressBar.visibility = 0
                VdsAgent.onSetViewVisibility(progressBar, 0)
                activity.viewModel?.let { viewModel ->
                    val phoneNumber = viewBinding.titleEdit.text.toString()
                    val params = activity.params
                    val smsCode = viewBinding.contentEdit.text.toString()
                    val resultCode = activity.resultCode
                    val resultReason = activity.resultReason
                    val realName = activity.name
                    val idNumber = activity.number
                    // A null or different from value gives false, so only the exact string marks
                    // the not-logged-in flow.
                    val isFromNotLogin = activity.from == "change_phone_not_login"
                    val responseHandler = ChangePhoneResponseHandler(activity)
                    val errorHandler = ChangePhoneErrorHandler(activity)
                    // The country code is always "+86". The phone number and SMS code are taken
                    // from the two edit fields exactly as typed, with no trimming or validation
                    // here.
                    val requestMap = mapOf(
                        "countryCode" to "+86",
                        "phoneNumber" to phoneNumber,
                        "smsCode" to smsCode,
                        "params" to params,
                        "resultCode" to resultCode,
                        "resultReason" to resultReason,
                        "realName" to realName,
                        "idNumber" to idNumber
                    )
                    // The continuation gets the not-logged-in flag, the view model and the request
                    // map. Success and failure are routed to handlers bound to the same activity.
                    viewModel.launchApiWithCallbacks(
                        block = SmsChangePhoneContinuation(isFromNotLogin, viewModel, requestMap, null),
                        onSuccess = ApiResponseCallback(responseHandler),
                        onFailure = ApiErrorMessageHandler(errorHandler)
                    )
                }
            }

            // Opens a creator-description deep link for the given user id. The id is URL-encoded
            // so spaces and reserved characters cannot break the query; for example, "a b" becomes
            // "a+b".
            15 -> run {
                val userId = clickTarget as String
                VdsAgent.lambdaOnClick(v)
                var deepLink = ""
                // Every Java platform must support UTF-8, so the catch is not expected to run in
                // practice.
                try {
                    val encodedUserId = URLEncoder.encode(userId, "UTF-8")
                    deepLink = "${"hertown" + "://"}${"topicContentCreatorDesc"}?userId=$encodedUserId"
                } catch (e: UnsupportedEncodingException) {
                    MDLog.printErrStackTrace("getTopicContentCreatorDesc", e)
                }
                ModuleRouter.gotoUriFromApp(deepLink)
            }

            // Opens the follow-list page through PageRouter, using the clicked view's context. The
            // parameters go in a mutable map with a fixed style of 2 and the profile's userId.
            16 -> run {
                val profileData = clickTarget as ProfileData
                VdsAgent.lambdaOnClick(v)
                val customParams = HashMap<String, Any?>()
                customParams["style"] = 2
                customParams["userId"] = profileData.userId
                PageRouter.open(v.context, "followListPage", customParams)
            }

            17 -> run {
                val activity = clickTarget as ProfileEditActivity
                VdsAgent.lambdaOnClick(v)
                // The pendant page is told which screen opened it through the "pendant_source"
                // extra.
                val intent = Intent(activity, AvatarPendantActivity::class.java)
                intent.putExtra("pendant_source", "ProfileEditActivity")
                activity.startActivity(intent)
            }

            18 -> run {
                val dialog = clickTarget as PublishChooseTopicDialog
                VdsAgent.lambdaOnClick(v)
                dialog.dismiss()
            }

            19 -> run {
                val publishFragment = clickTarget as BasePublishFragment
                VdsAgent.lambdaOnClick(v)
                // The helper call with the fragment's activity and the content editor is made
                // first. Then "@" is inserted into that same editor.
                c1_2.c0(publishFragment.getActivity(), publishFragment.viewBinding.contentEditor)
                publishFragment.viewBinding.contentEditor.insertText("@")
            }

            20 -> run {
                val topicView = clickTarget as PublishSelectTopicView
                VdsAgent.lambdaOnClick(v)
                // The callback is optional, and when it is null the click does nothing beyond the
                // VdsAgent report.
                topicView.addTopicBtnClick?.invoke()
            }

            21 -> run {
                val topicItem = clickTarget as PublishTopicItemView
                VdsAgent.lambdaOnClick(v)
                // The close callback is optional, and when it is null the click does nothing
                // beyond the VdsAgent report.
                topicItem.onCloseClick?.invoke()
            }

            // Builds the account-cancel confirmation dialog only on the first click and caches it
            // in activity.hintDialog. Later clicks reuse that same instance, title, listener and
            // content.
            22 -> run {
                val activity = clickTarget as AccountManagerActivity
                VdsAgent.lambdaOnClick(v)
                if (activity.hintDialog == null) {
                    val dialog = CommonHintDialog(activity)
                    dialog.setTitle("确认要注销账号吗？")
                    dialog.setPositiveText("注销账号")
                    activity.hintDialog = dialog
                    // With autoDismiss false, the dialog does not close by itself when its
                    // positive button is pressed.
                    dialog.autoDismiss = false
                    dialog.setPositiveClickListener(CancelAccountAction(activity))
                    // The content view is inflated with no parent. The dialog's content layout is
                    // then made visible, cleared and given that view. If contentLayout is null,
                    // all three steps are skipped and the dialog shows without this content.
                    activity.hintDialog?.let { commonHintDialog ->
                        val contentView = View.inflate(activity, com.normelix.gartalor.R.layout.view_logoff_content, null)
                        val contentLayout = commonHintDialog.contentLayout
                        if (contentLayout != null) {
                            contentLayout.visibility = 0
                            VdsAgent.onSetViewVisibility(contentLayout, 0)
                        }
                        if (contentLayout != null) {
                            contentLayout.removeAllViews()
                        }
                        if (contentLayout != null) {
                            contentLayout.addView(contentView)
                        }
                    }
                }
                // show runs on every click, whether the dialog was built just now or on an earlier
                // click.
                activity.hintDialog?.let { dialog ->
                    dialog.show()
                    VdsAgent.showDialog(dialog)
                }
            }

            23 -> run {
                val activity = clickTarget as TeenModeActivity
                VdsAgent.lambdaOnClick(v)
                // finish only marks the activity to close, so it can still start the password
                // activity in the lines that follow.
                activity.finish()
                val intent = Intent(activity, TeenModePwdActivity::class.java)
                activity.startActivity(intent)
            }

            24 -> run {
                val inviteData = clickTarget as MyInviteListItemBean
                VdsAgent.lambdaOnClick(v)
                val context = v.getContext()
                // The profile opens only when the view's context is exactly a
                // MyInviteListActivity. A wrapped context or any other host makes the click do
                // nothing.
                if (context is MyInviteListActivity) {
                    val userId = v.getContext()
                    (userId as MyInviteListActivity).openUserProfile(inviteData.userId)
                }
            }

            25 -> run {
                val activity = clickTarget as AvatarPendantActivity
                VdsAgent.lambdaOnClick(v)
                // Nothing is sent unless the activity is in preview mode and has a view model.
                if (activity.preview) {
                    activity.viewModel?.let { viewModel ->
                        val selectedFrame = activity.selectedFrame
                        // An already selected frame is sent with an empty id
                        val pendantId = if (!(selectedFrame != null && selectedFrame.selected)) {
                            // For example, an unselected frame with id 5 sends "5", and no frame
                            // at all sends an empty id.
                            activity.selectedFrame?.id?.toString() ?: ""
                        } else {
                            ""
                        }
                        val params = mapOf(
                            "id" to pendantId,
                            "type" to 2.toString()
                        )
                        // The request carries the id and type "2". It has no success callback, and
                        // failures go to IgnoreApiErrorTwo.
                        viewModel.launchApiWithCallbacks<Unit>(
                            true,
                            PendantFrameCoroutine(params, viewModel, null),
                            null,
                            IgnoreApiErrorTwo
                        )
                    }
                }
            }

            // Submits a topic only when all checks pass: the topic text is non-empty, an audit
            // avatar is set, and canSubmit is true whenever pageType is 1. For example, pageType 1
            // with canSubmit false does nothing and shows no error.
            26 -> run {
                val activity = clickTarget as TopicCreateActivity
                VdsAgent.lambdaOnClick(v)
                val viewBinding = activity.getViewBinding()
                val editableText = viewBinding.topicEdit.getText()
                if (editableText != null && editableText.length != 0) {
                    if (activity.auditAvatar.length != 0 &&
                        (activity.pageType != 1 || activity.canSubmit)
                    ) {
                        val errorLayout = viewBinding.errorLayout
                        // 8 is View.GONE. The error layout is hidden before the request starts, so
                        // a stale error does not stay on screen while it runs.
                        errorLayout.visibility = 8
                        VdsAgent.onSetViewVisibility(errorLayout, 8)
                        // pageType 0 creates a new topic with avatar, introduction and source. Any
                        // other page type edits the avatar of the existing topic.
                        if (activity.pageType == 0) {
                            activity.createViewModel?.let { createViewModel ->
                                val introduction = viewBinding.topicEdit.getText().toString()
                                val successCallback = TopicCreateSuccessCallback(activity)
                                val nameCallback = TopicCreateNameCallback(activity)
                                createViewModel.launchApiWithCallbacks(
                                    block = CreateTopicWithAvatarCall(activity.auditAvatar, introduction, activity.source, null),
                                    onSuccess = TopicInfoCallback(successCallback, nameCallback),
                                    onFailure = ErrorMessageForwarder(nameCallback)
                                )
                            }
                        } else {
                            activity.createViewModel?.let { createViewModel ->
                                val auditAvatar = activity.auditAvatar
                                // With no topicInfo, the edit request is sent with an empty topic
                                // id.
                                val topicId = activity.topicInfo?.topicId ?: ""
                                val selectListener = TopicCreateSelectListener(activity)
                                val nameListener = TopicNameSelectListener(activity)
                                createViewModel.launchApiWithCallbacks(
                                    block = EditTopicAvatarCall(auditAvatar, topicId, null),
                                    onSuccess = TopicInfoDispatcher(selectListener, nameListener),
                                    onFailure = ErrorMessageForwarder(nameListener)
                                )
                            }
                        }
                    }
                }
            }

            27 -> run {
                val activity = clickTarget as TopicFeedListActivity
                VdsAgent.lambdaOnClick(v)
                // The whole share flow is delegated to the activity.
                activity.shareTopic()
            }

            28 -> run {
                val feedListHead = clickTarget as TopicFeedListHead
                VdsAgent.lambdaOnClick(v)
                // The back callback is optional, and when it is null the click does nothing beyond
                // the VdsAgent report.
                feedListHead.onBackClick?.invoke()
            }

            else -> run {
                val searchResultFragment = clickTarget as TopicSearchResultFragment
                VdsAgent.lambdaOnClick(v)
                // A null header view makes the click do nothing beyond the VdsAgent report.
                searchResultFragment.headerView?.showKeyboard()
            }
        }
    }
}
