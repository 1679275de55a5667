/*
 * One object implements many unrelated callback interfaces: Media3 listener events, RxJava
 * consumers and functions, activity results, keyboard-height changes, Flutter message channels, IM
 * send and history callbacks, and a video player state listener. Each callback casts the captured
 * target to the type it expects and hands work to it. Methods with several branches choose one by
 * kind, while onFailure, onLoadHistory, onSent, onStateChanged and run ignore kind. Nothing is
 * stored beyond the two constructor values, so a kind and target that do not match the registered
 * interface fail with a ClassCastException only when the callback fires.
 */
package app.dispatch4

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import api.PublishApi
import app.dimen.UiUtils
import androidx.media3.common.util.ListenerSet as ListenerList
import androidx.media3.common.Player as PlaybackPlayer
import app.net.GartalorApi
import com.permissionx.guolindev.request.ExplainScope
import app.publish.PublishManager
import app.video.comment.VideoPlaybackController
import com.idlefish.flutterboost.Messages as BridgeMessages
import com.idlefish.flutterboost.FlutterBoostPlugin
import bridge.ResultReply
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.bun.miitmdid.provider.huawei.HWProvider
import com.galravan.photon.im.PhotonIMClient
import com.galravan.photonim.imbase.chat.ChatBaseActivity
import com.galravan.photonim.imbase.chat.ChatData
import com.galravan.photonim.imbase.chat.ChatModel
import com.galravan.photonim.imbase.chat.ChatPresenter
import com.galravan.photonim.imbase.chat.ichat.IChatModel
import com.galravan.photonim.imbase.session.isession.ISessionModel
import com.galravan.photonim.imbase.utils.TimeUtilsKt
import com.galravan.photonim.imbase.utils.image.GlideIImageLoader
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.local.bean.PublishDataWrapper
import com.normelix.gartalor.local.bean.TopicInfo
import com.normelix.gartalor.local.feed.item.view.HomeFeedVideoView
import com.normelix.gartalor.local.publish.fragment.BasePublishFragment
import com.normelix.gartalor.local.topic.TopicCreateActivity
import com.normelix.gartalor.ui.invitation.RecommendSisterActivity
import com.normelix.gartalor.view.bean.EmojiBean
import com.huawei.hmf.tasks.OnFailureListener
import com.luck.picture.lib.entity.LocalMedia
import androidx.media3.common.text.CueGroup as CueBatch
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugins.sharedpreferences.Messages
import io.flutter.util.ViewUtils
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import prefs.ActivityRef
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import reactive.ValueConsumer

/**
 * One adapter shared by many callback interfaces; [kind] selects the behaviour
 * that runs against the captured [target]. (The roles that ran members in no file, and for which
 * nothing in the app builds this adapter, are not kept: PermissionX's own activity-result
 * callback, the IM chat's and image loader's permission explain-reason dialogs, the IM chat's
 * emoji click and remote session history, a soft-input observer.)
 */
class DispatchAdapter(
    val kind: Int,
    val target: Any,
) : ListenerList.Event<PlaybackPlayer.Listener>, OnFailureListener, PhotonIMClient.PhotonIMSendCallback, IChatModel.OnLoadHistoryListener, ValueConsumer<Any>, Consumer<Any>, Function<Any, Any>, ActivityResultCallback<ActivityResult>, ActivityRef.Listener, com.mm.player.VideoPlayer.StateListener, BridgeMessages.FlutterRouterApi.Reply<Any?>, BasicMessageChannel.Reply<Any>, BasicMessageChannel.MessageHandler<Any>, ViewUtils.ViewVisitor {
    /**
     * Kind 12 ignores the emitted value and only refreshes the feed view's remaining time. Kind 14
     * treats the value as an upload error. Any other kind runs target as a no-argument lambda.
     */
    override fun accept(obj: Any) {
        when (kind) {
            12 -> {
                val target = target as HomeFeedVideoView
                target.updateRemainingTime()
            }

            14 -> {
                val target2 = target as PublishDataWrapper
                val value2: Throwable = obj as Throwable
                // Posts state 4 with the wrapper's type and first picture path, then posts 0
                // straight after, so observers see both in that order. A null error message is
                // appended to the log and tracking text as "null".
                PublishManager.postPublishState(4, target2.type, PublishManager.firstPicPath(target2))
                PublishManager.postPublishState(0)
                com.galravan.mdlog.MDLog.e("PublishManager", "图片上传失败 " + value2.message)
                PublishManager.trackPublishEvent("uploadError", "图片上传失败 " + value2.message)
            }

            else -> {
                (target as () -> Unit).invoke()
            }
        }
    }

    /**
     * Declared for Java callers because kind 13 runs a synchronous network call through execute().
     */
    @Throws(IOException::class)
    override fun apply(value: Any): Any? {
        return when (kind) {
            // The incoming value is ignored. The target map is sent as trace fields through the
            // PublishApi service, and the response body is returned, which may be null.
            13 -> {
                (GartalorApi.createService(PublishApi::class.java)).logDebugTrace(target as Map<kotlin.String, kotlin.String?>).execute().body()
            }

            else -> {
                // The value is an index into the captured media list, so value 2 returns the third
                // LocalMedia. An index outside the list throws IndexOutOfBoundsException.
                val target = target as ArrayList<LocalMedia>
                target.get(value as Int)
            }
        }
    }

    /**
     * Only kind 16 reacts; every other kind drops the result.
     */
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            16 -> {
                val target4 = target as BasePublishFragment
                val intent: Intent? = result.data
                // -1 is Activity.RESULT_OK, so a cancelled screen, or one returning no Intent,
                // leaves the selected topic unchanged.
                if (intent != null && result.resultCode == -1) {
                    val serializableExtra = intent.getSerializableExtra("TopicDetail")
                    // The is-check also rejects a missing extra (null) or an extra of any other
                    // type.
                    if (serializableExtra is TopicInfo) {
                        target4.viewBinding.topicView.setSelectedTopicWithoutAnimation(serializableExtra)
                    }
                }
            }
        }
    }

    override fun invoke(listener: PlaybackPlayer.Listener) {
        when (kind) {
            // The loading flag goes to both the older onLoadingChanged and onIsLoadingChanged, so
            // a listener overriding either one receives it.
            0 -> {
                val target = target as PositionInfo
                listener.onLoadingChanged(target.isLoading)
                listener.onIsLoadingChanged(target.isLoading)
            }

            1 -> {
                val target3 = target as PlayerCore
                listener.onAvailableCommandsChanged(target3.availableCommands)
            }

            else -> {
                // Any kind other than 0 and 1 treats target as the cue group itself.
                listener.onCues(target as CueBatch)
            }
        }
    }

    override fun onFailure(e: kotlin.Exception) {
        // The provider and the exception go to the static HWProvider.f.
        HWProvider.f(target as HWProvider, e)
    }

    override fun onKeyboardHeightChanged(height: Int, visible: Boolean) {
        when (kind) {
            17 -> {
                val target = target as TopicCreateActivity
                // pageMode keeps the smallest shown keyboard height seen so far, with 0 meaning
                // none yet. For example, heights 800 then 700 lower it to 700 and redo the layout,
                // while a later 900 changes nothing.
                if (visible && (height <= target.pageMode || target.pageMode == 0)) {
                    target.pageMode = height
                    val target2 = target.viewBinding.textDone.getLayoutParams() as ConstraintLayout.LayoutParams
                    // Lifts the done button above the keyboard by the stored height plus 20dp. The
                    // hide branch resets it to a fixed 56dp bottom margin.
                    target2.setMargins(0, 0, 0, target.pageMode + UiUtils.dpToPx(20))
                    target.viewBinding.textDone.setLayoutParams(target2)
                    target.viewBinding.topicEditCountView.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(target.viewBinding.topicEditCountView, View.VISIBLE)
                    target.animateEditorHeight(true)
                } else if (!visible && target.hasChanged) {
                    val target3 = target.viewBinding.textDone.getLayoutParams() as ConstraintLayout.LayoutParams
                    target3.setMargins(0, 0, 0, UiUtils.dpToPx(56))
                    target.viewBinding.textDone.setLayoutParams(target3)
                    target.viewBinding.topicEditCountView.visibility = View.GONE
                    VdsAgent.onSetViewVisibility(target.viewBinding.topicEditCountView, View.GONE)
                    target.animateEditorHeight(false)
                }
                // Set after both branches, so the first callback enables hide handling for later
                // ones whatever its visibility.
                if (!target.hasChanged) {
                    target.hasChanged = true
                }
            }

            else -> {
                val target4 = target as RecommendSisterActivity
                // When the keyboard hides, each enabled tag view passes its current text to its
                // completion listener. A shown keyboard does nothing here, and views without a
                // listener are skipped.
                for (recommendTagItemView in target4.tagItemViews) {
                    if (!visible) {
                        if (recommendTagItemView.tagEnabled) {
                            recommendTagItemView.onCompleteListener?.invoke(recommendTagItemView.tagTextView.getText().toString())
                        }
                    }
                }
            }
        }
    }

    override fun onLoadHistory(
        list: List<*>?,
        map: Map<*, *>?
    ) {
        // The list and the map may each be null; both go unchanged to the presenter's static
        // handler.
        ChatPresenter.handleHistoryResult(target as ChatPresenter, list, map)
    }

    override fun onMessage(obj: Any?, reply: BasicMessageChannel.Reply<Any>) {
        when (kind) {
            22 -> {
                val api = target as BridgeMessages.NativeRouterApi
                val hashMap = HashMap<kotlin.String, kotlin.Any?>()
                // Errors are sent back to Flutter inside the reply map.
                val error: Throwable = try {
                    // Arguments arrive as a list whose first element is the params. A null or
                    // non-list message, or an empty list, throws a RuntimeException that is caught
                    // below.
                    val paramArg = (obj as ArrayList<*>).get(0) as BridgeMessages.CommonParams?
                    if (paramArg == null) {
                        throw NullPointerException("paramArg unexpectedly null.")
                    } else {
                        // On success the reply is left to ResultReply, which gets the map and the
                        // channel reply. The return skips the error reply below, so only one reply
                        // is sent.
                        api.popRoute(paramArg, ResultReply(hashMap, reply))
                        return
                    }
                } catch (th: Error) {
                    // Both Error and RuntimeException become the error value; other throwables are
                    // not caught here.
                    th
                } catch (th2: RuntimeException) {
                    th2
                }
                // The wrapped error is sent under the key "error" as the single reply for this
                // message.
                hashMap["error"] = BridgeMessages.wrapError(error)
                reply.reply(hashMap)
            }

            else -> {
                val target2 = target as Messages.SharedPreferencesApi
                // Any kind other than 22 routes the message to the SharedPreferences clear handler
                // with the same reply.
                io.flutter.plugins.sharedpreferences.SharedPreferencesHandlers.handleClear(target2, obj, reply)
            }
        }
    }

    override fun onSent(code: Int, message: String?, time: Long) {
        // The send code, message and time go to the static ChatModel handler together with the
        // chat data.
        ChatModel.handleSendResult(target as ChatData, code, message, time)
    }

    override fun onStateChanged(state: Int) {
        val target = target as VideoPlaybackController
        // State codes not listed below are ignored.
        when (state) {
            3 -> {
                com.galravan.mdlog.MDLog.e("VideoPlay", "开始缓存")
                target.playIconView.showLoading()
                // Disposing stops the running progress subscription while loading. The field keeps
                // its reference, so a later dispose call reaches the same object.
                val disposable = target.progressSubscription
                if (disposable != null) {
                    disposable.dispose()
                }
            }

            4 -> {
                com.galravan.mdlog.MDLog.e("VideoPlay", "缓存结束")
                target.videoCoverImageView.visibility = View.GONE
                VdsAgent.onSetViewVisibility(target.videoCoverImageView, View.GONE)
                // resumeAfterSeek is consumed once, showing the play icon instead of restarting
                // the progress timer. Otherwise icons are hidden and the timer restarts.
                if (target.resumeAfterSeek) {
                    target.resumeAfterSeek = false
                    target.playIconView.showPlayIcon()
                } else {
                    target.playIconView.hideIcons()
                    target.startProgressTimer()
                }
            }

            5 -> {
                com.galravan.mdlog.MDLog.e("VideoPlay", "STATE_READY")
                target.videoCoverImageView.visibility = View.GONE
                VdsAgent.onSetViewVisibility(target.videoCoverImageView, View.GONE)
                target.playIconView.hideIcons()
                // Unlike state 4, this path ignores resumeAfterSeek and always requests audio
                // focus from the activity before restarting the timer.
                target.activity.requestAudioFocus()
                target.startProgressTimer()
            }

            6 -> {
                com.galravan.mdlog.MDLog.e("VideoPlay", "播放结束")
                // Unless ignoreSeek is set, the seek bar is pinned to its maximum and the start
                // time text to the full duration, so playback shows as complete.
                if (!target.ignoreSeek) {
                    target.videoSeekBar.setProgress(target.videoSeekBar.getMax())
                    target.videoStartTimeView.setText(TimeUtilsKt.getTimeTextByMediaDuration(target.videoView.getDuration()))
                }
            }
        }
    }

    override fun reply(
        obj: Any?
    ) {
        when (kind) {
            20 -> {
                (target as FlutterBoostPlugin).toString()
            }

            else -> {
                (target as BridgeMessages.FlutterRouterApi.Reply<Any?>).reply(null)
            }
        }
    }

    override fun run(
        view: View?
    ): Boolean {
        // A null view matches nothing, because isInstance(null) is false. Null entries are
        // skipped, and an empty array gives false.
        return (target as Array<Class<*>?>).any { it != null && it.isInstance(view) }
    }
}
