/*
 * Runs one of several deferred UI and engine tasks chosen by kind, casting target and arg to the
 * types that kind expects. Most kinds act on a screen: reloading the answer list after a publish
 * event, showing a timed share guide bar, requesting storage permission, switching the QR code
 * shown in a share dialog, reloading a topic feed, opening a web share dialog, drawing an
 * invitation QR code, or calling back into a web page. Kinds 11 to 13 pass their two values to
 * static engine entry points. Several branches chain into other dispatch objects, and a kind with
 * no branch does nothing.
 */
package app.dispatch4

import android.app.Activity
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.animation.AnimationUtils
import app.allanswers.HideGuideTwo
import com.bumptech.glide.Glide
import com.galravan.photonim.imbase.chat.ShareWeb
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.local.answer.AllAnswersActivity
import com.normelix.gartalor.local.download.DownloadImageActivity
import com.normelix.gartalor.local.event.OnPublishStateChangedEvent
import com.normelix.gartalor.local.feed.detail.dialog.ScreenShareDlg
import com.normelix.gartalor.local.topic.TopicFeedListActivity
import com.normelix.gartalor.ui.invitation.Invitation.ShareDetail
import com.normelix.gartalor.ui.invitation.NewInvitationActivity
import com.talvetra.mk.bussiness.ui.WebViewActivity
import com.dorviria.rtcbase.EglRenderer
import com.dorviria.xeengine.cv.bean.XETTHeartInfo
import com.dorviria.xeengine.lua.XELuaEngine
import com.dorviria.xeengine.xnative.XEEventDispatcher
import dimen.DensityUtils
import app.net.GsonUtils
import logging.LogHelper
import org.json.JSONObject
import app.click.FeedShareHelper
import app.toast.ToastUtil
import app.topic.FeedListHandler
import app.topic.TopicListErrorHandler
import analytics.Analytics
import app.anim3.RoundedStrokeTransformation
import app.anim3.QrCodeEncoder
import java.util.concurrent.CountDownLatch

/**
 * Shared runnable; [kind] selects the task body, [target] and [arg] are its captured values.
 * (Kinds 0, 1 and 14 and the fallback for other kinds ran outside libraries' own
 * internals under renamed names that no file holds; nothing in the app posts them, so they are
 * not kept.)
 */
class TaskRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val arg: Any?) :
    Runnable {

    override fun run() {
        when (kind) {
            2 -> {
                java.util.Objects.requireNonNull(target)
                throw NullPointerException()
            }
            3 -> {
                val activity = target as AllAnswersActivity
                val event = arg as OnPublishStateChangedEvent
                val contentId = activity.topicId
                // TextUtils.equals is null-safe and treats two nulls as equal, so a missing
                // topicId with a missing post id also takes the in-place reload.
                if (TextUtils.equals(contentId, event.publishResult?.postId)) {
                    activity.isLoading = false
                    activity.isLoadingMore = false
                    activity.loadAnswers(false, false)
                } else {
                    activity.viewBinding.recyclerView.scrollToPosition(0)
                    ToastUtil.show(R.string.answer_success)
                    activity.isLoading = false
                    activity.isLoadingMore = false
                    activity.loadAnswers(true, false)
                    // A missing post id is passed as an empty string.
                    activity.scrollToAnswer(event.publishResult?.postId ?: "")
                }
            }
            4 -> {
                val activity = target as AllAnswersActivity
                val floatString = arg as String
                val view: View = activity.viewBinding.floatBar
                // 0 is View.VISIBLE, and each visibility change is also reported to VdsAgent, a
                // pattern repeated throughout this file.
                view.visibility = 0
                VdsAgent.onSetViewVisibility(view, 0)
                activity.lottieView?.playAnimation()
                val callback = HideGuideTwo(activity)
                val bar = activity.viewBinding.floatBar
                val barBinding = bar.binding
                barBinding.titleText.text = floatString
                // The loaded animation is stored as the bar's enterAnim and its duration is forced
                // to 200 ms, and that stored field is what startAnimation receives.
                val animation = AnimationUtils.loadAnimation(bar.context, R.anim.local_float_anim_in)
                bar.enterAnim = animation
                animation?.duration = 200L
                bar.startAnimation(bar.enterAnim)
                // The hide task is kept on the bar as hideRunnable and posted on contentLayout, so
                // the guide hides itself 10 000 ms after it appears.
                val hideTask = app.dispatch2.DispatchRunnable(6, bar, callback)
                bar.hideRunnable = hideTask
                barBinding.contentLayout.postDelayed(hideTask, 10000L)
                Analytics.track("guide_share_show", mapOf("content_id" to activity.topicId))
            }
            5 -> {
                val activity = target as DownloadImageActivity
                val hasPermission = arg as () -> Unit
                // The permission result goes to a kind 9 ListenerAdapter, whose onResult runs
                // hasPermission only when every permission was granted.
                com.permissionx.guolindev.PermissionX.init(activity).permissions("android.permission.WRITE_EXTERNAL_STORAGE").request(ListenerAdapter(9, hasPermission))
            }
            6 -> {
                val view = target as View
                val dlg = arg as ScreenShareDlg
                val id = view.id
                // qq_friend shows only qrQq, wx_friend shows only qrWxFriend and wx_line shows
                // only qrWxLine, with 8 being View.GONE. Any other id leaves all three unchanged
                // but still posts the follow-up.
                if (id != R.id.qq_friend) {
                    if (id != R.id.wx_friend) {
                        if (id == R.id.wx_line) {
                            dlg.qrQq?.let {
                                it.visibility = 8
                                VdsAgent.onSetViewVisibility(it, 8)
                            }
                            dlg.qrWxFriend?.let {
                                it.visibility = 8
                                VdsAgent.onSetViewVisibility(it, 8)
                            }
                            dlg.qrWxLine?.let {
                                it.visibility = 0
                                VdsAgent.onSetViewVisibility(it, 0)
                            }
                        }
                    } else {
                        dlg.qrQq?.let {
                            it.visibility = 8
                            VdsAgent.onSetViewVisibility(it, 8)
                        }
                        dlg.qrWxFriend?.let {
                            it.visibility = 0
                            VdsAgent.onSetViewVisibility(it, 0)
                        }
                        dlg.qrWxLine?.let {
                            it.visibility = 8
                            VdsAgent.onSetViewVisibility(it, 8)
                        }
                    }
                } else {
                    dlg.qrQq?.let {
                        it.visibility = 0
                        VdsAgent.onSetViewVisibility(it, 0)
                    }
                    dlg.qrWxFriend?.let {
                        it.visibility = 8
                        VdsAgent.onSetViewVisibility(it, 8)
                    }
                    dlg.qrWxLine?.let {
                        it.visibility = 8
                        VdsAgent.onSetViewVisibility(it, 8)
                    }
                }
                // A kind 15 DispatchTask for the dialog and the tapped view runs 100 ms later,
                // whichever id was tapped.
                view.postDelayed(app.dispatch3.DispatchTask(15, dlg, view), 100L)
            }
            7 -> {
                val event = target as OnPublishStateChangedEvent
                val activity = arg as TopicFeedListActivity
                event.state
                LogHelper.logDebug()
                val viewModel = activity.viewModel
                // The topic feed is reloaded with success and error handlers bound to this
                // activity, and the list is scrolled to the top right away, without waiting for
                // the reload.
                viewModel.loadTopicFeed(activity.topicId, FeedListHandler(activity), TopicListErrorHandler(activity), true)
                activity.viewBinding.feedList.scrollToTop(0)
            }
            8 -> {
                val activity = target as Activity
                var json = arg as String?
                if (!activity.isDestroyed) {
                    var web: ShareWeb? = null
                    if (!json.isNullOrEmpty()) {
                        web = GsonUtils.GSON.fromJson(json, ShareWeb::class.java)
                        if (web != null) {
                            // shareType is set on the parsed object, and json is re-serialized so
                            // that the text passed to the dialog carries the same value.
                            web.shareType = 1
                            json = GsonUtils.toJson(web)
                        }
                    }
                    if (web != null) {
                        val shareTypeName = web.shareTypeName
                        // When shareTypeName is null, "activity" is used, the same value the
                        // fallback branch passes.
                        FeedShareHelper.showWebShareDialog(activity, web, json, shareTypeName ?: "activity")
                    } else {
                        // This is reached when json was null, empty or parsed to null, and the
                        // dialog is still requested with a null ShareWeb and the unchanged json.
                        FeedShareHelper.showWebShareDialog(activity, web, json, "activity")
                    }
                }
            }
            9 -> {
                val detail = target as ShareDetail
                val activity = arg as NewInvitationActivity
                val qrText = detail.qrText
                // The QR bitmap is built at 80 dp converted to pixels, and Glide then loads it
                // with a rounded stroke transformation into the invitation's qr view.
                val bitmap = QrCodeEncoder.createQrBitmap(DensityUtils.dpToPx(80), qrText)
                Glide.with(activity).load(bitmap)
                    .transform(RoundedStrokeTransformation(8, "#FFFDF2", 1))
                    .into(activity.viewBinding.qr)
            }
            10 -> {
                val jsonResult = target as JSONObject
                val handler = arg as WebViewActivity.JsBridge
                // Quotes are escaped so the JSON text cannot leave the single-quoted JS string.
                val script = "javascript:callbackImages('" + jsonResult.toString().replace("'", "\\'") + "')"
                val webView = handler.binding.webView
                // The same script is loaded into the WebView and then reported to VdsAgent.
                webView.loadUrl(script)
                VdsAgent.loadUrl(webView, script)
            }
            // Kinds 11 to 13 only hand target and arg to static engine calls, so the casts are all
            // these branches check.
            11 -> EglRenderer.onReleased(target as EglRenderer, arg as CountDownLatch)
            12 -> XELuaEngine.evalScript(target as XELuaEngine, arg as String)
            13 -> XEEventDispatcher.dispatchHeartInfo(target as XEEventDispatcher, arg as XETTHeartInfo)
        }
    }
}
