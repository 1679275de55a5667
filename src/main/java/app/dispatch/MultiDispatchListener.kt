/*
 * Routes callbacks from several listener interfaces (player errors and state changes, refresh and
 * load-more, scroll changes, Rx values, verification results and Flutter message replies) to
 * handlers chosen by the constructor's kind and target. Each callback casts target to the type its
 * branch expects, so the kind and target must match the callback that will fire, or a
 * ClassCastException is thrown. Only accept and onLoadMore branch on kind; the other callbacks
 * ignore it and assume one target type. No state is kept besides the two constructor values.
 */
package app.dispatch

import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import io.reactivex.functions.Consumer
import app.dispatch3.ListenerRegistry
import app.topic.TopicListAppendCallback
import app.topic.TopicListStopLoadMore
import app.toast.ToastShower
import app.verification.VerifyCallback
import app.verification.CertifySuccessHandler
import app.verification.LoadingErrorHandler
import app.verification.DismissDialogAction2
import app.verification.FinishActivityAction
import app.publish.PublishManager
import app.splash.SplashController
import app.video.comment.CommentInputController
import app.binding3.EditProfileBinding
import app.setting.DismissClearer
import analytics.Analytics
import trace.TraceLog
import base.AppContext
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.local.FeedHeadFooterBaseListView
import com.normelix.gartalor.local.bean.PublishDataWrapper
import com.normelix.gartalor.local.feed.FeedPullHeadFooterListView
import com.normelix.gartalor.local.feed.item.view.HomeFeedVideoView
import com.normelix.gartalor.local.login.ChangePhoneActivity
import com.normelix.gartalor.local.publish.fragment.BasePublishFragment
import com.normelix.gartalor.local.topic.TopicFollowListFragment
import com.normelix.gartalor.local.topic.TopicListActivity
import com.normelix.gartalor.local.verification.VerificationActivity
import com.normelix.gartalor.net.ApiException
import com.galravan.mdlog.MDLog
import com.galravan.photonim.imbase.view.UDVideoPrimaryView
import com.growingio.android.sdk.autoburry.VdsAgent
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import androidx.core.widget.NestedScrollView
import android.content.Context
import android.view.View
import io.flutter.plugin.common.BasicMessageChannel
import java.util.HashMap

/**
 * 模块：调度监听器
 * 功能：将多接口监听回调统一派发到原有处理分支
 * (The media player's track-selector and listener-set events, the Flutter engine's key and
 * plugin-message handlers, PermissionX's result callback, the OAID SDK's success listener and a
 * publish fragment's keyboard listener are not kept here: those libraries keep them inside
 * themselves, and nothing in the app constructs this listener for them.)
 */
class MultiDispatchListener(val kind: Int, val target: Any) :
    com.mm.player.VideoPlayer.ErrorListener,
    OnLoadMoreListener,
    NestedScrollView.OnScrollChangeListener,
    com.mm.player.VideoPlayer.StateListener,
    Consumer<Any?>,
    OnRefreshListener,
    VerifyCallback,
    BasicMessageChannel.Reply<Any?> {

    /**
     * Kind 11 and the fallback branch both dispose a held disposable and then clear the field, so
     * a repeat call finds null and does nothing. Kind 12 treats the value as a publish error, and
     * kind 14 ends the splash without reading the value.
     */
    override fun accept(o: Any?) {
        when (kind) {
            11 -> {
                val activity = target as ChangePhoneActivity
                val disposable = activity.disposable
                if (disposable != null) {
                    disposable.dispose()
                }
                activity.disposable = null
            }
            12 -> {
                val wrapper = target as PublishDataWrapper
                // Kind 12 requires the consumed value to be a Throwable; any other value throws
                // ClassCastException.
                val e = o as Throwable
                MDLog.i("PublishManager", "发布失败")
                if (e is ApiException) {
                    // For an ApiException with code 500 and message "busy", the tracked detail is
                    // "ec:500,em:busy". Other errors have their message appended to the fixed
                    // failure text.
                    PublishManager.trackPublishEvent("invokeError", "ec:" + e.errorCode + ",em:" + e.errorMessage)
                } else {
                    PublishManager.trackPublishEvent("invokeError", "发布失败" + e.message)
                }
                // Reports state 4 for this wrapper, with its type and first picture path, after
                // the failure has been tracked.
                PublishManager.postPublishState(4, wrapper.type, PublishManager.firstPicPath(wrapper))
            }
            14 -> (target as SplashController).finishSplash()
            else -> {
                // Any kind other than 11, 12 or 14 lands here, so the target must be a
                // CommentInputController.
                val controller = target as CommentInputController
                val disposable = controller.pendingRequest
                if (disposable != null) {
                    disposable.dispose()
                }
                controller.pendingRequest = null
            }
        }
    }


    /**
     * Kind 15 loads more for a followed-topic fragment. Any other kind treats the target as a
     * TopicListActivity and searches again with its current keyword.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        when (kind) {
            15 -> {
                val fragment = target as TopicFollowListFragment
                val followState = fragment.viewModel
                // Without a view model nothing is loaded; otherwise loading continues from the
                // view model's next page.
                if (followState != null) {
                    followState.loadData(fragment.categoryCode, 0, false)
                }
            }
            else -> {
                val activity = target as TopicListActivity
                val viewModel = activity.viewModel
                // A fresh pair of callbacks wrapping the activity is created on each load-more and
                // passed to searchTopics.
                val stopLoadMore = TopicListStopLoadMore(activity)
                viewModel.searchTopics(activity.searchKeyword, stopLoadMore, TopicListAppendCallback(activity))
            }
        }
    }

    /**
     * Handles every verification result. Code 1000 shows success and saves identity info, 1003
     * offers a dialog to continue or refuse, and any other code shows a retry toast. Each result
     * is traced first, and isVerifying is reset at the end in all branches.
     */
    override fun onFailure(code: Int, msg: String) {
        val activity = target as VerificationActivity
        activity.verificationViewModel.verifyTrace(code.toString(), "人脸认证结束")
        when (code) {
            1000 -> {
                //认证成功
                ToastShower.showSafely("认证成功")
                val codeText = code.toString()
                TraceLog.mark()
                TraceLog.mark()
                "msg:" + msg
                TraceLog.mark()
                // The loading dialog is shown only when the activity is not finishing and a dialog
                // exists, before the save request starts.
                if (!activity.isFinishing) {
                    val loadingDialog = activity.loadingDialog
                    if (loadingDialog != null) {
                        loadingDialog.show()
                        VdsAgent.showDialog(loadingDialog)
                    }
                }

                val map = HashMap<String, Any?>()
                // When verifyParams is null, the text fields fall back to empty strings, but
                // id_age is stored as null.
                map["params"] = activity.verifyParams?.params ?: ""
                map["query_id"] = activity.verifyParams?.query_id ?: ""
                map["biz_id"] = activity.verifyParams?.biz_id ?: ""
                map["id_sex"] = activity.verifyParams?.id_sex ?: ""
                map["id_age"] = activity.verifyParams?.id_age
                activity.verificationViewModel.verifyTrace(codeText, "人脸认证结束 saveIdentityInfo")
                val viewModel = activity.verificationViewModel
                val verifyToken = activity.fromSrc
                activity.verificationViewModel
                // Receives the code text twice along with msg, fromSrc, the name and bio inputs
                // (empty when their text is null), the params map, and two handler objects built
                // around the activity.
                viewModel.saveIdentityInfo(
                    codeText, msg, codeText, verifyToken,
                    activity.viewBinding.nameInput.text?.toString() ?: "",
                    activity.viewBinding.bioInput.text?.toString() ?: "",
                    map,
                    CertifySuccessHandler(activity), LoadingErrorHandler(activity)
                )
            }
            1003 -> {
                // Checks both finishing and destroyed before touching dialogs, because showing a
                // dialog on a finished activity can throw.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // The hint dialog is built once and cached on the activity, so repeated 1003
                    // results reuse it.
                    if (activity.hintDialog == null) {
                        activity.hintDialog = CommonHintDialog(activity).apply {
                            setTitle("女性身份认证未通过？")
                            setContent("未完成女性真实身份认证将无法完整体验产品功能：如发布内容、评论等")
                            setPositiveText("继续认证")
                            setNegativeText("拒绝认证")
                            setPositiveClickListener(DismissDialogAction2(activity))
                            setNegativeClickListener(FinishActivityAction(activity))
                            setOnDismissListener(DismissClearer(1, activity))
                        }
                    }
                    activity.hintDialog?.apply {
                        show()
                        VdsAgent.showDialog(this)
                    }
                }
            }
            else -> {
                TraceLog.mark()
                ToastShower.showSafely("实人认证失败，请重试")
            }
        }
        // Only non-success codes are reported to analytics. For example, 1003 is reported as
        // "1003", while 1000 reports nothing.
        if (code != 1000) {
            Analytics.reportFaceVerify("", code.toString())
        }
        // This is reset synchronously in every branch, including success, so it does not wait for
        // saveIdentityInfo to complete.
        activity.isVerifying = false
    }


    /**
     * Delegates to the static handler on UDVideoPrimaryView and returns its boolean to the player
     * unchanged.
     */
    override fun onError(player: com.mm.player.VideoPlayer, what: Int, extra: Int, message: String?): Boolean {
        return UDVideoPrimaryView.onPlayerError(target as UDVideoPrimaryView<*>, player, what, extra, message)
    }




    /**
     * Forwards only the new vertical offset to the list view's footer-pull callback. Horizontal
     * and old offsets are dropped, and nothing happens when no callback is set.
     */
    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val listView = target as FeedPullHeadFooterListView
        val scrollListener = listView.onFootPull
        if (scrollListener != null) {
            scrollListener(scrollY)
        }
    }

    /**
     * States 3 to 6 are buffering start, buffering end, ready and ended, as their log text shows;
     * any other state is ignored.
     */
    override fun onStateChanged(state: Int) {
        val view = target as HomeFeedVideoView
        when (state) {
            3 -> {
                println("STATE_BUFFERING_START")
                MDLog.e("VideoPlay", "开始缓存")
                view.playIconView.showLoading()

                // Disposes the view's current disposable if one is set, but leaves the field
                // itself unchanged.
                val disposable = view.disposable
                if (disposable != null) {
                    disposable.dispose()
                }
            }
            4 -> {
                MDLog.e("VideoPlay", "缓存结束")
                val cover = view.coverView
                cover.visibility = View.GONE
                VdsAgent.onSetViewVisibility(cover, View.GONE)
                view.playIconView.hideIcons()
                view.startProgressTimer()
            }
            5 -> {
                MDLog.e("VideoPlay", "STATE_READY")
                // In the ready state a Flutter-side preference decides playback. If
                // flutter.wifiVideoAutoPlay is stored as false the video is paused. If it is
                // missing it counts as true, so the cover is hidden and the progress timer starts,
                // as in state 4.
                val context: Context = AppContext.context
                val sharedPreferences = context.getSharedPreferences(
                    context.getString(R.string.FLUTTER_SHARED_PREFERENCE),
                    Context.MODE_PRIVATE
                )
                if (!sharedPreferences.getBoolean("flutter.wifiVideoAutoPlay", true)) {
                    view.pauseVideo()
                } else {
                    val cover = view.coverView
                    cover.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(cover, View.GONE)
                    view.playIconView.hideIcons()
                    view.startProgressTimer()
                }
            }
            6 -> {
                MDLog.e("VideoPlay", "播放结束")
                // At playback end the time label is reset to 00:00 only when the view is not
                // ready; otherwise the label keeps its value.
                if (!view.isVideoReady) {
                    view.endTimeView.text = "00:00"
                }
            }
        }
    }


    /**
     * The target must itself be a Reply; the result is passed through unchanged.
     */
    override fun reply(result: Any?) {
        (target as BasicMessageChannel.Reply<Any?>).reply(result)
    }

    /**
     * Calls the list view's refresh callback with the view and false when a callback is set; the
     * layout argument is not used.
     */
    override fun onRefresh(layout: RefreshLayout) {
        val listView = target as FeedHeadFooterBaseListView
        val refreshListener = listView.onRefresh
        if (refreshListener != null) {
            refreshListener(listView, false)
        }
    }
}
