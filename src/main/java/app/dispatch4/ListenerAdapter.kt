/*
 * Adapts one object to about a dozen callback interfaces from the app, RxJava, media3,
 * PermissionX, Material tabs, the captcha client and Flutter message channels, and forwards each
 * callback to the object held in target. Only accept, invoke and onMessage branch on kind, each
 * with a fallback branch or no-op for other values. The remaining methods cast target to one fixed
 * type and ignore kind, so an adapter built with a target of the wrong type fails only when its
 * callback fires, with a ClassCastException. Some branches pass work on by building further
 * dispatch objects, such as a task posted to a surface view or a MediaCallback mapper.
 */
package app.dispatch4

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.idlefish.flutterboost.FlutterBoostPlugin
import com.idlefish.flutterboost.FlutterBoostUtils
import com.idlefish.flutterboost.Messages as BridgeMessages
import com.geetest.captcha.GTCaptcha4Client
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.normelix.gartalor.local.feed.item.view.AnswerListItemVIew
import com.normelix.gartalor.local.login.ChangePhoneActivity
import com.normelix.gartalor.local.setting.TeenModePwdActivity
import com.normelix.gartalor.local.view.MNPasswordEditText
import com.normelix.gartalor.ui.search.fragment.SearchResultFragment
import com.talvetra.mk.bussiness.ui.WebViewActivity
import com.talvetra.momo.android.view.photoview.PhotoViewAttacher
import com.luck.picture.lib.entity.LocalMedia
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.pathprovider.Messages
import logging.LogHelper
import app.comment.feed.CommentController
import io.reactivex.internal.disposables.DisposableHelper
import app.record.RecordListener
import app.anim3.ModelViewerController
import app.callbacks.MediaCallback
import app.imagebrowser.ImagePagerAdapter
import app.scene.ModelViewer
import io.reactivex.Observable
import java.nio.ByteBuffer

/**
 * Shared implementation of several callback interfaces; [kind] selects which callback
 * body runs and [target] is the object it was created for. (Callbacks that ran libraries' own
 * internals under renamed names no file holds, and that nothing in the app registers, are not
 * kept: a streaming client's and the player's internal listeners, the player's playback-state
 * and analytics events, and the permission fragment's activity-result callback; likewise the
 * chat screen's permission result (kind 6) and the session presenter's local history, whose
 * chat input panel and session presenter are in no file and which nothing constructs.)
 */
class ListenerAdapter(@JvmField val kind: Int, @JvmField val target: Any?) :
    app.dispatch3.ListenerRegistry.Callback,
    androidx.media3.common.util.ListenerSet.Event<Any?>,
    com.permissionx.guolindev.callback.RequestCallback,
    PhotoViewAttacher.OnViewEventListener,
    io.reactivex.functions.Consumer<Any?>,
    GTCaptcha4Client.OnSuccessListener,
    MNPasswordEditText.OnPasswordChangeListener,
    TabLayoutMediator.TabConfigurationStrategy,
    BridgeMessages.FlutterRouterApi.Reply<Any?>,
    BasicMessageChannel.MessageHandler<Any?>,
    RecordListener,
    io.reactivex.functions.Function<Any?, Any?> {

    /**
     * A tap on a picture goes to the image browser's listener; kind is not consulted.
     */
    override fun onViewTap() {
        (target as ImagePagerAdapter).listener.onPhotoTap()
    }

    /**
     * Kind 10 cancels the comment controller's pending request and kind 11 advances the answer
     * list by one item. Every other kind treats value as a model buffer and loads it into the
     * controller's viewer.
     */
    override fun accept(value: Any?) {
        when (kind) {
            10 -> {
                val controller = target as CommentController
                // The field is cleared even when it was already null, so a disposed request is
                // never left in the controller.
                val disposable = controller.pendingRequest
                if (disposable != null) {
                    DisposableHelper.dispose(disposable)
                }
                controller.pendingRequest = null
            }
            11 -> {
                val itemView = target as AnswerListItemVIew
                // The index is incremented before use, so each call scrolls one item further than
                // the last: a scrollIndex of 2 becomes 3, and position 3 becomes the scroller's
                // target.
                val index = ++itemView.scrollIndex
                val scroller = itemView.contentHelper
                scroller.targetPosition = index
                // This needs a non-null binding whose answer list has a LinearLayoutManager;
                // otherwise the cast below throws.
                val layoutManager = itemView.binding?.answerList?.layoutManager
                (layoutManager as LinearLayoutManager).startSmoothScroll(scroller)
            }
            else -> {
                val helper = target as ModelViewerController
                // A null buffer skips everything below, leaving the current asset, camera and
                // surface untouched.
                val buffer = value as ByteBuffer?
                val viewer = helper.modelViewer
                LogHelper.logDebug()
                if (buffer != null) {
                    // The previous asset is unloaded first, so the viewer never holds the old
                    // model alongside the newly parsed one.
                    viewer.unloadAsset()
                    // asset is overwritten even when createAsset returns null, while animator then
                    // stays as unloadAsset left it.
                    val asset = viewer.assetLoader.createAsset(buffer)
                    viewer.asset = asset
                    if (asset != null) {
                        // Resource loading starts asynchronously, and source data is released only
                        // after that call and after the animator is taken from the instance.
                        viewer.resourceLoader.asyncBeginLoad(asset)
                        viewer.animator = asset.instance.animator
                        asset.releaseSourceData()
                    }
                    // Centering runs even when parsing produced no asset.
                    ModelViewer.centerAsset(viewer)
                    val surfaceView = helper.surfaceView
                    // A follow-up task of kind 13 for the controller runs 50 ms later; nothing is
                    // posted when surfaceView is null.
                    surfaceView?.postDelayed(app.tasks.TaskRunnable(13, helper), 50L)
                }
            }
        }
    }

    /**
     * The picked media is wrapped in a one-item Observable and mapped through a kind 8
     * MediaCallback bound to the JS bridge. The Observable is returned unsubscribed, so no mapping
     * runs until the caller subscribes.
     */
    override fun apply(value: Any): Any? {
        val handler = target as WebViewActivity.JsBridge
        val media = value as LocalMedia
        val source = Observable.just(media)
        val mapper = MediaCallback(8, media, handler)
        return source.map(mapper)
    }

    /**
     * Target is a callback that runs only when every permission was granted, and a partial grant
     * runs nothing.
     */
    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        val hasPermission = target as () -> Unit
        if (allGranted) {
            hasPermission()
        }
    }

    /**
     * Position 0 gets the user label, position 1 the content label and any other position the
     * topic label; a three-tab pager therefore reads user, content, topic.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragment: Fragment = target as SearchResultFragment
        if (position != 0) {
            if (position != 1) {
                tab.setText(fragment.getString(com.normelix.gartalor.R.string.str_topic))
            } else {
                tab.setText(fragment.getString(com.normelix.gartalor.R.string.tab_item_content))
            }
        } else {
            tab.setText(fragment.getString(com.normelix.gartalor.R.string.tab_item_user))
        }
    }

    /**
     * Only kind 1 does anything here, giving each player listener the stored device info; any
     * other kind leaves the listener untouched.
     */
    override fun invoke(listener: Any) {
        when (kind) {
            1 -> {
                val deviceInfo = target as androidx.media3.common.DeviceInfo
                (listener as androidx.media3.common.Player.Listener).onDeviceInfoChanged(deviceInfo)
            }
        }
    }

    /**
     * The button's enabled state follows completion on every change, but pwd is written only when
     * input is complete. An incomplete edit therefore leaves the last complete password in pwd,
     * and text must be non-null whenever isComplete is true.
     */
    override fun onPasswordChange(text: String?, isComplete: Boolean) {
        val activity = target as TeenModePwdActivity
        activity.viewBinding.btn.isEnabled = isComplete
        if (isComplete) {
            activity.pwd = text!!
        }
    }

    /**
     * Kind 18 answers the channel with the host's page stack. Every other kind hands the message
     * to the path provider's documents-path handler.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (kind) {
            18 -> {
                val api = target as BridgeMessages.NativeRouterApi
                val map = HashMap<String, Any?>()
                // Both Error and RuntimeException are caught, so the map holds either a result or
                // an error entry and a reply is sent on both paths.
                try {
                    map["result"] = api.getStackFromHost()
                } catch (e: Error) {
                    map["error"] = BridgeMessages.wrapError(e)
                } catch (e: RuntimeException) {
                    map["error"] = BridgeMessages.wrapError(e)
                }
                reply.reply(map)
            }
            else -> io.flutter.plugins.pathprovider.PathProviderHandlers.handleGetApplicationDocumentsPath(target as Messages.PathProviderApi, message, reply)
        }
    }

    /**
     * A null target silently drops the event.
     */
    override fun onRecordStarted(started: Boolean) {
        val listener = target as RecordListener?
        listener?.onRecordStarted(started)
    }

    override fun onSuccess(status: Boolean, response: String?) {
        val activity = target as ChangePhoneActivity
        Looper.getMainLooper() == Looper.myLooper()
        LogHelper.logInfo()
        // The phone verification runs only on a successful captcha with a view model present; it
        // reads the number from the title field at callback time and requires a non-null response.
        if (status) {
            val viewModel = activity.viewModel
            if (viewModel != null) {
                val phone = "${activity.viewBinding.titleEdit.text}"
                viewModel.verifyWithCaptcha(phone, response!!, "changePhone", true)
            }
        }
    }

    override fun reply(reply: Any?) {
        val api = target as FlutterBoostPlugin
        if (FlutterBoostUtils.isDebugLoggingEnabled()) {
            api.toString()
        } else {
            api.javaClass
        }
    }
}
