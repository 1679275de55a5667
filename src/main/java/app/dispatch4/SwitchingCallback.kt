/*
 * Acts as the callback for many unrelated screens and players: media3 cue events, chat history
 * loading, keyboard height changes, pull-to-refresh and load-more, permission results, RxJava
 * consumers and mappers, video errors, Flutter message channels and a prepare check. Each method
 * casts target to the object it expects and, where one method serves several uses, branches on
 * tag. The else branch in each when is the fallback, so any unlisted tag runs that branch and its
 * cast. Follow-up work in accept and in the login keyboard branch is posted to a view's queue
 * rather than run inline.
 */
package app.dispatch4

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galravan.mdlog.MDLog
import com.galravan.photonim.imbase.chat.ChatBaseActivity
import com.galravan.photonim.imbase.chat.ChatData
import com.galravan.photonim.imbase.chat.ChatPresenter
import com.galravan.photonim.imbase.chat.ichat.IChatModel
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.MuaApplication
import com.normelix.gartalor.local.answer.AllAnswersActivity
import com.normelix.gartalor.local.bean.PublishDataWrapper
import com.normelix.gartalor.local.bean.UploadMediaResult
import com.normelix.gartalor.local.login.LoginPhoneActivity
import com.normelix.gartalor.local.topic.TopicSearchResultFragment
import com.normelix.gartalor.ui.invitation.InvitationListActivity
import com.normelix.gartalor.ui.qr.QRScanActivity
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.talvetra.mk.bussiness.ui.WebViewActivity
import com.mm.player.VideoPlayer
import app.video.comment.CommentInputController
import app.comment.feed.CommentController as CommentBar
import app.binding3.CheckBoxEditBinding
import app.ui.list.SimpleListActivity
import com.idlefish.flutterboost.FlutterBoostPlugin
import com.idlefish.flutterboost.FlutterBoostUtils
import com.idlefish.flutterboost.Messages as BridgeMessages
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.pathprovider.Messages
import invitationlist.InvitationErrorHandler
import invitationlist.InvitationResultHandler
import prefs.ActivityRef
import logging.LogHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import com.permissionx.guolindev.callback.RequestCallback
import androidx.media3.common.Player as PlayerEvents
import app.dispatch3.ListenerRegistry
import app.prepare.PrepareListener
import app.callback3.ResultCallback
import app.publish.PublishManager
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.disposables.DisposableHelper
import app.toast.ToastUtil as ToastUtils
import app.topic.SearchNetworkErrorHandler
import app.topic.SearchResultHandler
import app.video.comment.VideoPlaybackController
import java.util.Objects

/**
 * Shared implementation of many listener interfaces; [tag] selects which
 * behaviour runs and [target] is the object the callback acts on. (A chat item's read-receipt
 * callback and the face verification SDK's result callback, whose classes are in no file, are not
 * kept: nothing in the app builds this class for them.)
 */
class SwitchingCallback(val tag: Int, val target: Any?) :
    ListenerRegistry.Callback, androidx.media3.common.util.ListenerSet.Event<Any>,
    IChatModel.OnLoadHistoryListener, ActivityRef.Listener, SwipeRefreshLayout.OnRefreshListener,
    Function<Any?, Any?>, OnLoadMoreListener, RequestCallback, Consumer<Any?>,
    VideoPlayer.ErrorListener, BasicMessageChannel.MessageHandler<Any?>, PrepareListener {

    /**
     * Tag 15 disposes any outstanding request and clears the field so that later checks find none.
     * Other tags take t as the image list, build {"images": [...]}, and post a tag 10 TaskRunnable
     * to the web view, so it runs on the UI thread after this call returns.
     */
    @Throws(JSONException::class)
    override fun accept(t: Any?) {
        when (tag) {
            15 -> {
                val preloader = target as CommentInputController
                val subscription = preloader.pendingRequest
                if (subscription != null) {
                    DisposableHelper.dispose(subscription)
                }
                preloader.pendingRequest = null
            }
            else -> {
                val bridge = target as WebViewActivity.JsBridge
                val images = t as List<*>
                val result = JSONObject()
                result.put("images", JSONArray(images))
                bridge.binding.webView.post(TaskRunnable(10, result, bridge))
            }
        }
    }

    /**
     * apply always treats target as the publish data, whatever the tag, and wraps the single
     * upload result's JSON as a one-item list.
     */
    override fun apply(t: Any): Any? {
        val data = target as PublishDataWrapper
        val result = t as UploadMediaResult
        return PublishManager.createPublishObservable(data, mutableListOf(result))
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        when (tag) {
            10 -> {
                val fragment = target as TopicSearchResultFragment
                // An empty keyword skips the search entirely; otherwise errors go to the network
                // error handler and results go to the result handler.
                if (fragment.searchKeyword.isNotEmpty()) {
                    val viewModel = fragment.viewModel
                    val keyword = fragment.searchKeyword
                    val onError = SearchNetworkErrorHandler(fragment)
                    viewModel.searchTopics(keyword, onError, SearchResultHandler(fragment))
                }
            }
            else -> {
                val activity = target as InvitationListActivity
                val viewModel = activity.viewModel
                val onError = InvitationErrorHandler(activity)
                val onResult = InvitationResultHandler(activity)
                // The page is not reset, so the next page continues from the last one loaded.
                viewModel.loadPage(activity.userId, onError, onResult, false)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        // Tag 12 runs the stored lambda only when every requested permission was granted and does
        // nothing otherwise. The QR branch starts an HMS scan with request code 18 and error
        // checking on when granted, and finishes the activity on any denial.
        when (tag) {
            12 -> {
                val hasPermission = target as () -> Unit
                if (allGranted) {
                    hasPermission.invoke()
                }
            }
            else -> {
                val activity = target as QRScanActivity
                if (allGranted) {
                    ScanUtil.startScan(
                        activity, 18,
                        HmsScanAnalyzerOptions.Creator().setErrorCheck(true).create()
                    )
                } else {
                    activity.finish()
                }
            }
        }
    }

    /**
     * Passes target as the cue list to each player listener; the unchecked cast lets any list
     * reach onCues.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(listener: Any) {
        (listener as PlayerEvents.Listener).onCues(target as List<Nothing>)
    }

    /**
     * Logs the codes, flags the controller as errored, pauses the player when one is given, resets
     * and releases the video, then shows the cover image in its place.
     */
    override fun onError(vodPlayer: VideoPlayer?, errorCode: Int, extra: Int, message: String): Boolean {
        val controller = target as VideoPlaybackController
        MDLog.e("VideoPlay", "onError errorCode:$errorCode,i1:$extra,s:$message")
        controller.hasError = true
        vodPlayer?.pause()
        controller.resetPlayback()
        controller.videoView.releaseVideo()
        val cover = controller.videoCoverImageView
        cover.visibility = View.VISIBLE
        VdsAgent.onSetViewVisibility(cover, 0)
        return true
    }

    override fun onRefresh() {
        when (tag) {
            5 -> {
                val activity = target as AllAnswersActivity
                // Both flags are cleared before loadFeedDetail(true, false) reloads the detail.
                // Feeds are refreshed with an empty string, and the refresh spinner is stopped at
                // once without waiting for either load.
                activity.detailLoaded = false
                activity.loadingDetail = false
                activity.loadFeedDetail(true, false)
                activity.refreshFeeds("")
                activity.viewBinding.refreshLayout.isRefreshing = false
            }
            else -> (target as SimpleListActivity<*>).loadData()
        }
    }

    override fun onKeyboardHeightChanged(height: Int, isOpen: Boolean) {
        when (tag) {
            4 -> {
                val controller = target as CommentInputController
                if (!isOpen) {
                    // Closing the keyboard more than 130 ms after the last open resets the input.
                    // Example: open at 1000 ms and close at 1100 ms gives a gap of 100, so only a
                    // debug log is written; a close at 1200 ms gives 200 and resets.
                    if (Math.abs(System.currentTimeMillis() - controller.lastActionTime) > 130L) {
                        controller.resetInput()
                    } else {
                        LogHelper.logDebug()
                    }
                } else {
                    controller.lastActionTime = System.currentTimeMillis()
                }
            }
            7 -> {
                val bar = target as CommentBar
                // The comment field is enabled exactly while the keyboard is open; closing it also
                // calls saveDraftAndHide.
                bar.isCommentEnabled = isOpen
                if (!isOpen) {
                    bar.saveDraftAndHide()
                } else {
                    System.currentTimeMillis()
                }
            }
            else -> {
                val act = target as LoginPhoneActivity
                val phoneChangeText = (act.viewBinding as CheckBoxEditBinding).phoneChangeText
                val visibility = if (!isOpen) View.VISIBLE else View.GONE
                phoneChangeText.visibility = visibility
                VdsAgent.onSetViewVisibility(phoneChangeText, visibility)
                if (isOpen) {
                    // Example: with retryCount 0, a first open at 800 stores 800 and posts
                    // ActionTask 10. A later open at 900 is larger, so it posts DeferredTask 7
                    // instead, as every close does. That DeferredTask is the two-argument
                    // app.callbacks class.
                    val smallest = act.retryCount
                    // Remember the smallest open-keyboard height seen so far
                    if (height <= smallest || smallest == 0) {
                        act.retryCount = height
                        (act.viewBinding as CheckBoxEditBinding).root.post(app.convert.ActionTask(10, act))
                        // Returning here keeps the DeferredTask below from also being posted for
                        // the same change.
                        return
                    }
                }
                (act.viewBinding as CheckBoxEditBinding).root.post(app.callbacks.DeferredTask(7, act))
            }
        }
    }

    override fun onLoadHistory(list: List<*>?, map: Map<*, *>?) {
        // Forwards the loaded history list and map unchanged to the presenter's static handler.
        ChatPresenter.handleHistoryLoaded(target as ChatPresenter, list, map)
    }

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (tag) {
            17 -> {
                val api = target as BridgeMessages.NativeRouterApi
                val wrapped = HashMap<String, Any?>()
                try {
                    // The message must be a list whose first element is the StackInfo. A null
                    // element, a non-list message or an empty list each throw a RuntimeException
                    // subclass, which is caught below.
                    val stack = (message as ArrayList<*>)[0] as BridgeMessages.StackInfo?
                        ?: throw NullPointerException("stackArg unexpectedly null.")
                    val plugin = api as FlutterBoostPlugin
                    plugin.saveStackToHost(stack)
                    if (FlutterBoostUtils.isDebugLoggingEnabled()) {
                        Objects.toString(stack)
                        plugin.toString()
                    }
                    // The reply map holds result as null on success, or error with the wrapped
                    // throwable in either caught case; the reply is then sent once.
                    wrapped["result"] = null
                } catch (error: Error) {
                    wrapped["error"] = BridgeMessages.wrapError(error)
                } catch (error: RuntimeException) {
                    wrapped["error"] = BridgeMessages.wrapError(error)
                }
                reply.reply(wrapped)
            }
            else -> io.flutter.plugins.pathprovider.PathProviderHandlers.handleGetApplicationCachePath(target as Messages.PathProviderApi, message, reply)
        }
    }

    override fun onPrepared(callInfo: Map<Int, Boolean>) {
        // Succeeds only when keys 16, 17 and 9 all map to true; a missing key or a false value
        // leads to onError. Example: {16=true, 17=true} lacks 9, so onError runs. A null callback
        // means neither method is called.
        val callback = target as ResultCallback?
        if ((callInfo[16] as Boolean?) == true &&
            (callInfo[17] as Boolean?) == true &&
            (callInfo[9] as Boolean?) == true
        ) {
            callback?.onComplete()
            return
        }
        callback?.onError()
    }
}
