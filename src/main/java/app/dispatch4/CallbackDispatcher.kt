/*
 * Adapts one object to many callback interfaces: each instance holds a tag and a target fixed at
 * construction. Each interface method casts the target to the type it serves and forwards the
 * callback's arguments to it or to a static helper. accept, invoke, onKeyboardHeightChanged and
 * onMessage pick a branch by tag, and each has an else branch that takes every tag not listed; the
 * other methods ignore the tag. No state is kept beyond the two constructor values, so anything
 * remembered between calls, such as the last keyboard height or the last keyboard event time,
 * lives on the target.
 */
package app.dispatch4

import android.net.Uri
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bun.miitmdid.provider.huawei.HWProvider
import com.galravan.photonim.imbase.chat.ChatData
import com.galravan.photonim.imbase.chat.ChatPresenter
import com.galravan.photonim.imbase.chat.ichat.IChatModel
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.bean.LocalMediaWrapper
import com.normelix.gartalor.local.login.LoginEditProfileActivity
import com.normelix.gartalor.local.login.LoginPhoneActivity
import com.normelix.gartalor.local.publish.PublishActivity
import com.normelix.gartalor.local.setting.TeenModePwdActivity
import com.normelix.gartalor.local.topic.TopicListActivity
import com.normelix.gartalor.local.verification.VerificationActivity
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.support.api.opendevice.OdidResult
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.pathprovider.Messages
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import app.activity.ScreenshotObserver
import app.binding3.EditProfileBinding
import app.binding3.PasswordBinding
import app.binding3.ContentEditBinding
import app.dimen.UiUtils
import app.dimen.UiUtils as UiUtils2
import app.color.FlagHolder
import app.video.comment.CommentInputController
import app.video.comment.VideoPlaybackController
import feed.share.FeedBaseActivity
import com.idlefish.flutterboost.Messages as BridgeMessages
import extension.updateMargins
import prefs.ActivityRef
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.permissionx.guolindev.callback.RequestCallback
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.dispatch3.ListenerRegistry

/**
 * Routes each callback to the target captured at construction, selected by [tag].
 *
 * Methods that do not switch on tag cast target to the one type they serve, so a mismatched
 * target fails with ClassCastException on the first callback. (The image browser item's tap
 * callback and accept's tag 3, media3's subtitle extractor sample output, were those
 * libraries' own callbacks; nothing in the app builds them.)
 */
class CallbackDispatcher(@JvmField val tag: Int, @JvmField val target: Any?) :
    ListenerRegistry.Callback,
    androidx.media3.common.util.ListenerSet.Event<Any?>,
    OnSuccessListener<Any?>,
    IChatModel.OnRevertListener,
    RequestCallback,
    Consumer<Any?>,
    Function<Any?, Any?>,
    ActivityRef.Listener,
    OnRefreshListener,
    BridgeMessages.FlutterRouterApi.Reply<Any?>,
    BasicMessageChannel.MessageHandler<Any?> {

    /**
     * Tag 7 treats target as the phone login screen and drops its stored subscription. Every other
     * tag treats target as the playback controller and o as a tick value; o is cast to Long, so a
     * value of another type throws ClassCastException before onTick runs.
     */
    override fun accept(o: Any?) {
        when (tag) {
            7 -> {
                val activity = target as LoginPhoneActivity
                val error = o as Throwable
                val disposable = activity.disposable
                if (disposable != null) {
                    disposable.dispose()
                }
                // Nulling the field after disposing means a repeated callback finds null and skips
                // dispose rather than acting on a stale subscription.
                activity.disposable = null
                return
            }
            else -> {
                val controller = target as VideoPlaybackController
                val ticks = o as Long
                controller.onTick()
                return
            }
        }
    }

    /**
     * Reads o as an index into the captured list. An index outside 0 to size - 1 throws
     * IndexOutOfBoundsException, and a null element comes back as null because the cast is to a
     * nullable type.
     */
    override fun apply(o: Any): Any? {
        val list = target as CopyOnWriteArrayList<*>
        val index = o as Int
        return list[index] as LocalMediaWrapper?
    }

    /**
     * Converts a time in microseconds into a sample index within the captured FLAC metadata.
     * Negative times clamp to 0, and with totalSamples 1000 any computed index above 999 returns
     * 999.
     */
    fun timeUsToTargetTime(time: Long): Long {
        val info = target as androidx.media3.extractor.FlacStreamMetadata
        // Multiplying before dividing keeps precision. For example, time 2,500,000 with sampleRate
        // 44100 gives 110,250,000,000 / 1,000,000 = 110,250. The product must fit in a Long. The
        // bounds passed with it are 0 and totalSamples - 1.
        return androidx.media3.common.util.Util.constrainValue(time * info.sampleRate / 1000000L, 0L, info.totalSamples - 1L)
    }

    /**
     * Permission result callback: the screenshot check on the captured uri runs only when every
     * requested permission was granted. A partial grant does nothing, and neither list is read.
     */
    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        val uri = target as Uri
        if (allGranted) {
            ScreenshotObserver.checkLatestScreenshot(uri)
        }
    }

    /**
     * Tag 0 reports the captured attributes; every other tag reports the captured media metadata.
     */
    override fun invoke(o: Any) {
        // One instance delivers the same captured value to whichever listener it is run against,
        // so the target must be AudioAttributes for tag 0 and MediaMetadata for any other tag.
        when (tag) {
            0 -> {
                val attributes = target as androidx.media3.common.AudioAttributes
                (o as androidx.media3.common.Player.Listener).onAudioAttributesChanged(attributes)
                return
            }
            else -> {
                val metadata = target as androidx.media3.common.MediaMetadata
                (o as androidx.media3.common.Player.Listener).onMediaMetadataChanged(metadata)
                return
            }
        }
    }

    /**
     * Tags 6, 10 and 13 share one rule when the keyboard is shown: the new height is accepted only
     * if none is stored yet (0) or it is not larger than the stored one. For example, stored 0 and
     * height 800 stores 800; a later 900 is rejected and changes nothing; a later 600 replaces it.
     * Tag 8 applies the same test to the presenter's panel height, and every other tag goes to the
     * comment input branch.
     */
    override fun onKeyboardHeightChanged(height: Int, shown: Boolean) {
        // The visibility tests below map View.VISIBLE to this value and any other visibility to 0,
        // then compare the result with 0.
        val visibleValue = 1
        val owner = target
        when (tag) {
            6 -> {
                val activity = owner as LoginEditProfileActivity
                if (shown) {
                    val lastHeight = activity.keyboardHeight
                    // A shown event with a rejected height skips this block and also the hidden
                    // block below, so the method returns with the layout untouched.
                    if (height <= lastHeight || lastHeight == 0) {
                        activity.keyboardHeight = height
                        val layoutParams = (activity.viewBinding as ContentEditBinding).textDone.layoutParams
                        val params =
                            layoutParams as ConstraintLayout.LayoutParams
                        val currentHeight = activity.keyboardHeight
                        // The bottom margin is the keyboard height plus 20 dp, so the done button
                        // stays 20 dp above the keyboard top. With height 800 the margin is 800
                        // plus dpToPx(20).
                        params.setMargins(0, 0, 0, UiUtils.dpToPx(20) + currentHeight)
                        (activity.viewBinding as ContentEditBinding).textDone.layoutParams = params
                        val view = (activity.viewBinding as ContentEditBinding).desc
                        // While the keyboard is up, desc keeps a 24 dp left margin and a 40 dp
                        // bottom margin; on hide the bottom margin goes back to 120 dp.
                        view.updateMargins(left = UiUtils.dpToPx(24), bottom = UiUtils.dpToPx(40))
                        return
                    }
                }
                // On hide, textDone returns to a fixed 28 dp bottom margin. The stored
                // keyboardHeight is kept, so the next shown event is compared against it.
                if (!shown) {
                    val layoutParams = (activity.viewBinding as ContentEditBinding).textDone.layoutParams
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.setMargins(0, 0, 0, UiUtils.dpToPx(28))
                    (activity.viewBinding as ContentEditBinding).textDone.layoutParams = params
                    val view = (activity.viewBinding as ContentEditBinding).desc
                    view.updateMargins(left = UiUtils.dpToPx(24), bottom = UiUtils.dpToPx(120))
                }
                return
            }
            8 -> {
                val activity = owner as PublishActivity
                val presenter = activity.emojiPanelPresenter
                // emojiVisible follows shown before any height test, so it is updated even when
                // the height is rejected.
                presenter.emojiVisible = shown
                if (shown) {
                    val lastHeight = presenter.panelHeight
                    if (height <= lastHeight || lastHeight == 0) {
                        val binding = presenter.viewBinding
                        val publishTopBtn = binding.topicLabel
                        publishTopBtn.visibility = View.VISIBLE
                        VdsAgent.onSetViewVisibility(publishTopBtn, View.VISIBLE)
                        // Three cases follow. If keyboardVisible is set and the height changed,
                        // the panel is resized and searchUserView is moved. If it is not set, the
                        // first-time layout is built. If it is set and the height is unchanged,
                        // control reaches the plain resize further down.
                        val initialized = presenter.keyboardVisible
                        if (initialized && height != presenter.panelHeight) {
                            presenter.panelHeight = height
                            presenter.setPanelHeight(height)
                            val barBinding = presenter.viewBinding
                            val layoutParams = barBinding.searchUserView.layoutParams
                            val params =
                                layoutParams as ConstraintLayout.LayoutParams
                            val startMargin = UiUtils.dpToPx(8)
                            val endMargin = UiUtils.dpToPx(8)
                            val currentHeight = presenter.panelHeight
                            // searchUserView keeps 8 dp side margins and sits 8 dp above the new
                            // panel height; with height 700 its bottom margin is 700 plus
                            // dpToPx(8).
                            params.setMargins(startMargin, 0, endMargin, UiUtils.dpToPx(8) + currentHeight)
                            val updatedBinding = presenter.viewBinding
                            updatedBinding.searchUserView.layoutParams = params
                            presenter.updateToggleButton()
                            return
                        }
                        // First-time layout: userBar is hidden, and topicBar with its text and tip
                        // is shown.
                        if (!initialized) {
                            presenter.panelHeight = height
                            presenter.setPanelHeight(height)
                            val toolbarBinding = presenter.viewBinding
                            val toolbarLayout = toolbarBinding.userBar
                            toolbarLayout.visibility = View.GONE
                            VdsAgent.onSetViewVisibility(toolbarLayout, View.GONE)
                            val emojiBinding = presenter.viewBinding
                            val emojiRoot = emojiBinding.topicBar
                            emojiRoot.visibility = View.VISIBLE
                            VdsAgent.onSetViewVisibility(emojiRoot, View.VISIBLE)
                            val tabBinding = presenter.viewBinding
                            val emojiTab = tabBinding.topicText
                            emojiTab.visibility = View.VISIBLE
                            VdsAgent.onSetViewVisibility(emojiTab, View.VISIBLE)
                            val dividerBinding = presenter.viewBinding
                            val emojiDivider = dividerBinding.tipText
                            emojiDivider.visibility = View.VISIBLE
                            VdsAgent.onSetViewVisibility(emojiDivider, View.VISIBLE)
                            val actionBinding = presenter.viewBinding
                            val layoutParams = actionBinding.topBar.layoutParams
                            val actionParams = layoutParams as ConstraintLayout.LayoutParams
                            val anchorBinding = presenter.viewBinding
                            // Tying topBar's bottom to topicBar's top places the action bar
                            // directly above the bar made visible just before.
                            actionParams.bottomToTop = anchorBinding.topicBar.id
                            actionParams.setMargins(UiUtils.dpToPx(20), 0, UiUtils.dpToPx(20), UiUtils.dpToPx(0))
                            val targetBinding = presenter.viewBinding
                            targetBinding.topBar.layoutParams = actionParams
                            presenter.updateToggleButton()
                            return
                        }
                        // Reached when keyboardVisible is set and the height equals the stored
                        // panel height, so the same value is set again.
                        presenter.panelHeight = height
                        presenter.setPanelHeight(height)
                        presenter.updateToggleButton()
                        return
                    }
                }
                if (!shown) {
                    val binding = presenter.viewBinding
                    val emojiRoot = binding.topicBar
                    // The emoji panel is hidden and topicLabel is set to 8, the value of
                    // View.GONE, only when topicBar is not visible; otherwise a hide event leaves
                    // both alone.
                    if ((if (emojiRoot.visibility != View.VISIBLE) 0 else visibleValue) == 0) {
                        presenter.hideEmojiPanel()
                        val topBinding = presenter.viewBinding
                        val publishTopBtn = topBinding.topicLabel
                        publishTopBtn.visibility = 8
                        VdsAgent.onSetViewVisibility(publishTopBtn, 8)
                    }
                }
                // Runs on every path that reaches it, including a shown event whose height was
                // rejected.
                presenter.updateToggleButton()
                return
            }
            10 -> {
                val activity = owner as TeenModePwdActivity
                if (shown) {
                    val lastHeight = activity.keyboardHeight
                    if (height <= lastHeight || lastHeight == 0) {
                        activity.keyboardHeight = height
                        val view = (activity.getViewBinding() as PasswordBinding).forgetPwd
                        // When forgetPwd is visible it carries the keyboard offset, with an 8 dp
                        // top margin and a bottom margin equal to the height with no extra dp.
                        // Otherwise passwordInput carries it.
                        if ((if (view.visibility != View.VISIBLE) 0 else visibleValue) != 0) {
                            val layoutParams = (activity.getViewBinding() as PasswordBinding).forgetPwd.layoutParams
                            val params =
                                layoutParams as ConstraintLayout.LayoutParams
                            params.setMargins(0, UiUtils.dpToPx(8), 0, activity.keyboardHeight)
                            (activity.getViewBinding() as PasswordBinding).forgetPwd.layoutParams = params
                            return
                        }
                        val layoutParams = (activity.getViewBinding() as PasswordBinding).passwordInput.layoutParams
                        val params =
                            layoutParams as ConstraintLayout.LayoutParams
                        params.setMargins(0, 0, 0, activity.keyboardHeight)
                        (activity.getViewBinding() as PasswordBinding).passwordInput.layoutParams = params
                        return
                    }
                }
                if (!shown) {
                    val view = (activity.getViewBinding() as PasswordBinding).forgetPwd
                    // On hide, the same visibility test picks the view, and its bottom margin
                    // drops to 0; forgetPwd keeps its 8 dp top margin.
                    if ((if (view.visibility != View.VISIBLE) 0 else visibleValue) != 0) {
                        val layoutParams = (activity.getViewBinding() as PasswordBinding).forgetPwd.layoutParams
                        val params =
                            layoutParams as ConstraintLayout.LayoutParams
                        params.setMargins(0, UiUtils.dpToPx(8), 0, 0)
                        (activity.getViewBinding() as PasswordBinding).forgetPwd.layoutParams = params
                    } else {
                        val layoutParams = (activity.getViewBinding() as PasswordBinding).passwordInput.layoutParams
                        val params =
                            layoutParams as ConstraintLayout.LayoutParams
                        params.setMargins(0, 0, 0, 0)
                        (activity.getViewBinding() as PasswordBinding).passwordInput.layoutParams = params
                    }
                }
                return
            }
            13 -> {
                val activity = owner as VerificationActivity
                if (shown) {
                    val lastHeight = activity.keyboardHeight
                    if (height <= lastHeight || lastHeight == 0) {
                        // Same acceptance rule as tag 6, applied to the stored height of the
                        // verification screen.
                        activity.keyboardHeight = height
                        val layoutParams = (activity.getViewBinding() as EditProfileBinding).nextButton.layoutParams
                        val params =
                            layoutParams as ConstraintLayout.LayoutParams
                        val currentHeight = activity.keyboardHeight
                        params.setMargins(0, 0, 0, UiUtils.dpToPx(20) + currentHeight)
                        (activity.getViewBinding() as EditProfileBinding).nextButton.layoutParams = params
                        val number = (activity.getViewBinding() as EditProfileBinding).number
                        // While the keyboard is up, number has 24 dp side margins and a 46 dp
                        // bottom margin; on hide the bottom margin becomes 284 dp.
                        number.updateMargins(
                            left = UiUtils.dpToPx(24),
                            right = UiUtils.dpToPx(24),
                            bottom = UiUtils.dpToPx(46)
                        )
                        return
                    }
                }
                if (!shown) {
                    val layoutParams = (activity.getViewBinding() as EditProfileBinding).nextButton.layoutParams
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.setMargins(0, 0, 0, UiUtils.dpToPx(28))
                    (activity.getViewBinding() as EditProfileBinding).nextButton.layoutParams = params
                    val number = (activity.getViewBinding() as EditProfileBinding).number
                    number.updateMargins(
                        left = UiUtils.dpToPx(24),
                        right = UiUtils.dpToPx(24),
                        bottom = UiUtils.dpToPx(284)
                    )
                }
                return
            }
            else -> {
                val controller = owner as CommentInputController
                if (!shown) {
                    // Taken by every tag other than 6, 8, 10 and 13. A hide within 130 ms of the
                    // last shown event does not dismiss. For example, shown at 1000 and hidden at
                    // 1100 gives 100, so only checkFlagAlt runs; hidden at 1200 gives 200, so the
                    // input is dismissed and reset. Math.abs also counts a clock that moved back
                    // by more than 130 ms.
                    if (Math.abs(System.currentTimeMillis() - controller.lastActionTime) > 130L) {
                        val callback = controller.onDismiss
                        // onDismiss is nullable; resetInput still runs when no callback is set.
                        callback?.invoke()
                        controller.resetInput()
                    } else {
                        FlagHolder.checkFlagAlt()
                    }
                } else {
                    // Each shown event restarts the 130 ms window used by the hide check above.
                    controller.lastActionTime = System.currentTimeMillis()
                }
                return
            }
        }
    }

    /**
     * Flutter message channel handler. Tag 18 pushes a native route, tag 20 answers the external
     * storage path request, and every other tag is handled as a set-int request on shared
     * preferences.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (tag) {
            18 -> {
                val api = target as BridgeMessages.NativeRouterApi
                val map = HashMap<String, Any?>()
                try {
                    // The message must be a list whose first element is the route parameters. An
                    // empty list, a non-list message or a null first element throws, and the
                    // RuntimeException catch turns it into an error entry.
                    val params = (message as ArrayList<*>)[0] as BridgeMessages.CommonParams?
                        ?: throw NullPointerException("paramsArg unexpectedly null.")
                    api.pushNativeRoute(params)
                    // Success is reported as a "result" key holding null; failure is reported as
                    // an "error" key holding the wrapped exception.
                    map["result"] = null
                } catch (error: Error) {
                    map["error"] = BridgeMessages.wrapError(error)
                } catch (error: RuntimeException) {
                    map["error"] = BridgeMessages.wrapError(error)
                }
                // Sent after both success and caught failures, so the caller gets exactly one
                // reply for those cases; a throwable that is neither an Error nor a
                // RuntimeException escapes without a reply.
                reply.reply(map)
                return
            }
            20 -> {
                // The handler receives the target cast to the path provider API together with the
                // raw message and reply.
                io.flutter.plugins.pathprovider.PathProviderHandlers.handleGetExternalStoragePath(target as Messages.PathProviderApi, message, reply)
                return
            }
            else -> {
                io.flutter.plugins.sharedpreferences.SharedPreferencesHandlers.handleSetInt(
                    target as io.flutter.plugins.sharedpreferences.Messages.SharedPreferencesApi,
                    message,
                    reply
                )
                return
            }
        }
    }

    /**
     * Passes the captured presenter and all three revert arguments through unchanged, including a
     * null data or message.
     */
    override fun onRevert(data: ChatData?, code: Int, message: String?) {
        ChatPresenter.handleRevert(target as ChatPresenter, data, code, message)
    }

    override fun onSuccess(o: Any?) {
        // The task result is cast to OdidResult before the call, so a successful result of another
        // type throws ClassCastException here.
        HWProvider.e(target as HWProvider, o as OdidResult)
    }

    /**
     * The reply value o is not read; the only effect is the cast, which throws ClassCastException
     * when target is not a FeedBaseActivity.
     */
    override fun reply(o: Any?) {
        (target as FeedBaseActivity<*>).toString()
    }

    override fun onRefresh(layout: RefreshLayout) {
        // The layout argument is not read; each pull-to-refresh reloads the topic list of the
        // captured activity.
        val activity = target as TopicListActivity
        activity.loadTopicList()
    }
}
