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
import com.bun.miitmdid.provider.huawei.HWProvider
import com.huawei.hms.aaid.entity.AAIDResult
import com.huawei.hmf.tasks.OnSuccessListener
import com.permissionx.guolindev.request.InvisibleFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.widget.NestedScrollView
import androidx.media3.common.MediaMetadata
import android.content.Context
import android.view.View
import io.flutter.embedding.android.KeyChannelResponder
import io.flutter.embedding.android.KeyboardManager
import io.flutter.embedding.engine.systemchannels.KeyEventChannel
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.pathprovider.Messages
import java.util.ArrayList
import java.util.HashMap

/**
 * 模块：调度监听器
 * 功能：将多接口监听回调统一派发到原有处理分支
 */
class MultiDispatchListener(val kind: Int, val target: Any) :
    q1.m0_2.e_2,
    ListenerRegistry.Callback,
    j2.g_2.h_2.a_2,
    OnSuccessListener<Any?>,
    com.mm.player.a_2.a_3,
    OnLoadMoreListener,
    NestedScrollView.OnScrollChangeListener,
    com.mm.player.a_2.c_2,
    Consumer<Any?>,
    dm.c_2.a_2,
    OnRefreshListener,
    VerifyCallback,
    BasicMessageChannel.Reply<Any?>,
    BasicMessageChannel.MessageHandler<Any?>,
    ActivityResultCallback<ActivityResult>,
    KeyEventChannel.EventResponseHandler {

    override fun a(rendererIndex: Int, group: j1.w_2, support: IntArray): u8.t0_2 {
        val params = target as j2.g_2.d_2

        val builder = u8.z_2.a_2<Any>()

        var trackIndex = 0
        // support is indexed by the same counter as the group, so it must hold at least group.a
        // entries.
        while (trackIndex < group.a) {
            builder.c(j2.g_2.b(rendererIndex, group, trackIndex, params, support[trackIndex]))
            trackIndex += 1
        }
        return builder.f()
    }

    override fun accept(o: Any?) {
        when (kind) {
            11 -> {
                val activity = target as ChangePhoneActivity
                val disposable = activity.disposable
                // The field is cleared after disposing, so a later call finds null and does
                // nothing.
                if (disposable != null) {
                    disposable.dispose()
                }
                activity.disposable = null
            }
            12 -> {
                val wrapper = target as PublishDataWrapper
                // Kind 12 expects o to be a Throwable; an ApiException logs its code and message,
                // anything else only its message.
                val e = o as Throwable
                MDLog.i("PublishManager", "发布失败")
                if (e is ApiException) {
                    PublishManager.trackPublishEvent("invokeError", "ec:" + e.errorCode + ",em:" + e.errorMessage)
                } else {
                    PublishManager.trackPublishEvent("invokeError", "发布失败" + e.message)
                }
                // Reported for every failure, whatever the exception type.
                PublishManager.reportPublish(4, PublishManager.publishId(wrapper), wrapper.type)
            }
            14 -> (target as SplashController).onLoadFailed()
            else -> {
                val controller = target as CommentInputController
                val disposable = controller.pendingRequest
                if (disposable != null) {
                    disposable.dispose()
                }
                controller.pendingRequest = null
            }
        }
    }

    override fun onActivityResult(result: ActivityResult?) {
        val fragment = target as InvisibleFragment
        fragment.i0(js.u_2(fragment))
    }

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
                val stopLoadMore = TopicListStopLoadMore(activity)
                viewModel.loadTopics(activity.topicId, TopicListAppendCallback(activity), stopLoadMore)
            }
        }
    }

    override fun onFailure(code: Int, msg: String) {
        val activity = target as VerificationActivity
        activity.verificationViewModel.verifyTrace(code.toString(), "人脸认证结束")
        // 1000 saves the identity info, 1003 asks whether to continue, and any other code only
        // shows a retry toast.
        when (code) {
            1000 -> {
                //认证成功
                ToastShower.showSafely("认证成功")
                val codeText = code.toString()
                TraceLog.mark()
                TraceLog.mark()
                "msg:" + msg
                TraceLog.mark()
                // The loading dialog stays hidden while the activity finishes, but identity info
                // is still saved.
                if (!activity.isFinishing) {
                    val loadingDialog = activity.loadingDialog
                    if (loadingDialog != null) {
                        loadingDialog.show()
                        VdsAgent.showDialog(loadingDialog)
                    }
                }

                val map = HashMap<String, Any?>()
                // Missing fields are sent as empty strings, except id_age, which stays null.
                map["params"] = activity.verifyParams?.params ?: ""
                map["query_id"] = activity.verifyParams?.query_id ?: ""
                map["biz_id"] = activity.verifyParams?.biz_id ?: ""
                map["id_sex"] = activity.verifyParams?.id_sex ?: ""
                map["id_age"] = activity.verifyParams?.id_age
                activity.verificationViewModel.verifyTrace(codeText, "人脸认证结束 saveIdentityInfo")
                val viewModel = activity.verificationViewModel
                val verifyToken = activity.fromSrc
                activity.verificationViewModel
                viewModel.saveIdentityInfo(
                    codeText, msg, codeText, verifyToken,
                    activity.viewBinding.nameInput.text?.toString() ?: "",
                    activity.viewBinding.bioInput.text?.toString() ?: "",
                    map,
                    CertifySuccessHandler(activity), LoadingErrorHandler(activity)
                )
            }
            1003 -> {
                // Showing a dialog on a finishing or destroyed activity can throw, so the dialog
                // is skipped then.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    // The dialog is built once and reused on later 1003 results.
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
        // Only failures are reported here, including 1003 and any unknown code.
        if (code != 1000) {
            Analytics.reportFaceVerify("", code.toString())
        }
        // Cleared after every branch so another verification can start whatever the code was.
        activity.isVerifying = false
    }

    override fun invoke(o: Any?) {
        // Kind 2 passes the playback parameters of the target; every other kind passes the target
        // itself as metadata.
        when (kind) {
            2 -> {
                val playbackInfo = target as q1.h1_2
                (o as j1.t_2.c_2).onPlaybackParametersChanged(playbackInfo.o)
            }
            else -> {
                val metadata = target as MediaMetadata
                (o as j1.t_2.c_2).onMediaMetadataChanged(metadata)
            }
        }
    }

    override fun m(player: com.mm.player.a_2, what: Int, extra: Int, message: String?): Boolean {
        return UDVideoPrimaryView.l(target as UDVideoPrimaryView, player, what, extra, message)
    }

    override fun onFrameworkResponse(isEventHandled: Boolean) {
        KeyChannelResponder.a(target as KeyboardManager.Responder.OnKeyEventHandledCallback, isEventHandled)
    }

    override fun onKeyboardHeightChanged(height: Int, visible: Boolean) {
        val basePublishFragment = target as BasePublishFragment
        basePublishFragment.keyboardVisible = visible
        // A hidden keyboard, or a taller height once one is stored, is not stored; keyboardHeight
        // 0 means nothing is stored yet, so the first shown height is always taken. With 800
        // stored, 900 is ignored and 700 replaces it.
        if (!visible || (height > basePublishFragment.keyboardHeight && basePublishFragment.keyboardHeight != 0)) {
            if (!visible) basePublishFragment.onKeyboardHidden()
            return
        }
        basePublishFragment.keyboardHeight = height
        // The layout is applied once; later height changes only update keyboardHeight.
        if (!basePublishFragment.keyboardLayoutApplied) {
            basePublishFragment.applyKeyboardLayout()
        }
    }

    override fun onMessage(o: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            20 -> {
                val api = target as qe.i_2.f_2
                val map = HashMap<String, Any?>()
                // A missing argument throws NullPointerException and a wrong type throws
                // ClassCastException; both are RuntimeException, so they go back as "error"
                // instead of escaping.
                try {
                    val paramArg = (o as ArrayList<*>)[0] as qe.i_2.a_2?
                        ?: throw NullPointerException("paramArg unexpectedly null.")
                    (api as qe.f_2).j(paramArg)
                    map["result"] = null
                } catch (e: Error) {
                    map["error"] = qe.i_2.a(e)
                } catch (e: RuntimeException) {
                    map["error"] = qe.i_2.a(e)
                }
                // Exactly one reply is sent, holding either "result" or "error".
                reply.reply(map)
            }
            // Kind 23 goes to the path provider; every other kind except 20 goes to shared
            // preferences.
            23 -> io.flutter.plugins.pathprovider.b.g(target as Messages.PathProviderApi, o, reply)
            else -> io.flutter.plugins.sharedpreferences.c_2.f(
                target as io.flutter.plugins.sharedpreferences.Messages.SharedPreferencesApi,
                o, reply
            )
        }
    }

    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val listView = target as FeedPullHeadFooterListView
        val scrollListener = listView.scrollListener
        if (scrollListener != null) {
            // Only the vertical offset is forwarded.
            scrollListener(scrollY)
        }
    }

    override fun onStateChanged(state: Int) {
        val view = target as HomeFeedVideoView
        when (state) {
            3 -> {
                println("STATE_BUFFERING_START")
                MDLog.e("VideoPlay", "开始缓存")
                view.playIconView.showLoading()

                val disposable = view.disposable
                if (disposable != null) {
                    disposable.dispose()
                }
            }
            4 -> {
                MDLog.e("VideoPlay", "缓存结束")
                val cover = view.videoCoverImageView
                cover.visibility = View.GONE
                VdsAgent.onSetViewVisibility(cover, View.GONE)
                view.playIconView.hideLoading()
                view.startProgress()
            }
            5 -> {
                MDLog.e("VideoPlay", "STATE_READY")
                val context: Context = AppContext.context
                val sharedPreferences = context.getSharedPreferences(
                    context.getString(R.string.FLUTTER_SHARED_PREFERENCE),
                    Context.MODE_PRIVATE
                )
                // The autoplay preference defaults to true, so a missing key lets playback
                // continue with the cover hidden.
                if (!sharedPreferences.getBoolean("flutter.wifiVideoAutoPlay", true)) {
                    view.pausePlay()
                } else {
                    val cover = view.videoCoverImageView
                    cover.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(cover, View.GONE)
                    view.playIconView.hideLoading()
                    view.startProgress()
                }
            }
            6 -> {
                MDLog.e("VideoPlay", "播放结束")
                // With keepEndTime set, the end time text is left as it is.
                if (!view.keepEndTime) {
                    view.videoEndTimeView.text = "00:00"
                }
            }
        }
    }

    override fun onSuccess(o: Any?) {
        HWProvider.d(target as HWProvider, o as AAIDResult)
    }

    override fun reply(result: Any?) {
        (target as BasicMessageChannel.Reply<Any?>).reply(null)
    }

    override fun onRefresh(layout: RefreshLayout) {
        val listView = target as FeedHeadFooterBaseListView
        val refreshListener = listView.onRefresh
        if (refreshListener != null) {
            // The listener is called only when set, always with false.
            refreshListener(listView, false)
        }
    }
}
