/*
 * Runs one of many unrelated deferred actions chosen by an integer code, so that any of them can
 * be handed over as a single Runnable. The three fields are the whole state. Each branch casts
 * target and arg to its own pair of types, so the code a caller picks must match the objects it
 * passes. The branches cover player seek bookkeeping, audio and video listener callbacks,
 * live-room chat messages, share-dialog views and bitmaps, media-scanner broadcasts, a storage
 * permission request, a server popup dialog, JavaScript in a web view, and native engine hooks.
 * Runs do not affect each other.
 */
package app.dispatch3

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.Pair
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.window.layout.WindowLayoutInfo
import app.dispatch4.ActionRunnable
import audio.AudioEvents
import audio.AudioOutput
import audio.AudioRenderer
import app.login.UserSession
import app.login.PopUpFirstAction
import app.login.PopUpSecondAction
import app.transaction.EventConsumer
import app.binding3.ScrollableDetailBinding
import app.dispatch4.ArrayTimeline
import app.dispatch4.DeferredTask
import app.dispatch4.EventBus
import app.dispatch4.PlayerCore
import app.dispatch4.SeekEvents
import app.dispatch4.SwitchingCallback
import app.event.Event
import app.anim3.QrCodeEncoder
import app.anim3.RoundedStrokeTransformation
import app.live.callback.RoomLiveManager
import androidx.media3.common.VideoSize as PlayerController
import com.permissionx.guolindev.PermissionX
import app.activity.ScreenshotObserver
import app.selection.ItemSelector
import torletra.BaseShareFragment
import app.dispatch4.MediaPeriodId
import prefs.ActivityRef
import app.color.ColorUtils
import app.player.VideoPlayer as VideoEvents
import app.toast.ToastUtil
import com.bumptech.glide.Glide
import com.growingio.android.sdk.autoburry.VdsAgent
import com.normelix.gartalor.R
import com.normelix.gartalor.dialog.CommonHintDialog
import com.normelix.gartalor.live.livemessage.model.LiveMessageModel
import com.normelix.gartalor.local.bean.Payload
import com.normelix.gartalor.local.bean.RoomTextMessage
import com.normelix.gartalor.local.feed.detail.dialog.LongScreenShareDlg
import com.normelix.gartalor.local.feed.detail.dialog.ScreenShareDlg
import com.normelix.gartalor.net.PopUp
import com.normelix.gartalor.net.PopUpButton
import com.normelix.gartalor.ui.invitation.Invitation
import com.normelix.gartalor.ui.invitation.InvitationActivity
import com.talvetra.mk.bussiness.ui.WebViewActivity
import com.ralrarix.mln.kit.wrapper_fundamental.R as FundamentalR
import com.dorviria.rtcbase.VideoFileRenderer
import com.dorviria.xeengine.audio.IXAudioPlayer
import com.dorviria.xeengine.game.GameEngine
import com.dorviria.xeengine.xnative.XEEventDispatcher
import java.io.File
import java.util.concurrent.CountDownLatch

/**
 * Runnable that performs one of several deferred actions, chosen by [type], on [target] with [arg].
 */
class DispatchTask(@JvmField val type: Int, @JvmField val target: Any?, @JvmField val arg: Any?) : Runnable {
    /**
     * Picks the action by type and casts target and arg to the types that branch expects. A
     * mismatched pair throws ClassCastException. Type 8 and any unlisted value fall through to the
     * EventConsumer branch. (Types 6 and 7, a clip service update and a recorder's picked uri, ran
     * classes that are in no file; nothing in the app posts them.)
     */
    override fun run() {
        // Only the type 1 branch reads this flag. It starts true and is cleared when the seek
        // result leaves the position as it was, or when no position change is pending.
        var positionUpdated = true
        when (type) {
            0 -> {
                val monitor = target as NetworkTypeMonitor
                (arg as NetworkTypeMonitor.Listener).onNetworkTypeChanged(monitor.getNetworkType())
            }
            1 -> {
                // Seek results are counted down. State is pushed to the player only when every
                // pending seek has been acknowledged. For example, with pendingSeeks 3, an update
                // with operationCount 2 leaves 1 and pushes nothing; the next update with count 1
                // reaches 0 and runs the block below.
                val playerCore = target as PlayerCore
                val seekUpdate = arg as SeekEvents.SeekUpdate
                playerCore.pendingSeeks -= seekUpdate.operationCount
                val remainingSeeks = playerCore.pendingSeeks
                // A pending position is recorded even while other seeks are still outstanding, so
                // the final flush still sees it.
                if (seekUpdate.hasPendingPosition) {
                    playerCore.pendingPosition = seekUpdate.pendingPosition
                    playerCore.positionChanged = true
                }
                if (remainingSeeks == 0) {
                    val timeline = seekUpdate.info.timeline
                    // When the timeline goes from non-empty to empty, the window index and
                    // position are reset to -1 and 0, so no stale window is kept.
                    if (!playerCore.state.timeline.isEmpty() && timeline.isEmpty()) {
                        playerCore.windowIndex = -1
                        playerCore.windowPosition = 0L
                    }
                    if (!timeline.isEmpty()) {
                        val timelines = (timeline as ArrayTimeline).timelines.asList()
                        // ArrayTimeline holds one child timeline per period, and each child is
                        // copied onto the period at the same index. A size mismatch fails this
                        // check instead of leaving periods partly updated.
                        StateChecks.checkState(timelines.size == playerCore.periods.size)
                        for (index in timelines.indices) {
                            playerCore.periods[index].timeline = timelines[index]
                        }
                    }
                    // Sentinel for "no position"
                    var position = -9223372036854775807L
                    if (playerCore.positionChanged) {
                        // The position is not reported as changed when the update names the same
                        // period and start position the player already has. In that case position
                        // keeps its sentinel value.
                        if (seekUpdate.info.period == playerCore.state.period && seekUpdate.info.startPosition == playerCore.state.position) {
                            positionUpdated = false
                        }
                        if (positionUpdated) {
                            // For a content period in a non-empty timeline, the reported position
                            // adds the period's offset within its window. getPeriodByUid fills the
                            // reused playerCore.period first. For example, startPosition 5000 with
                            // positionOffset 2000 gives 7000. Ad periods and empty timelines use
                            // startPosition as it is.
                            if (!timeline.isEmpty() && !seekUpdate.info.period.isAd()) {
                                val positionInfo = seekUpdate.info
                                val periodId = positionInfo.period
                                val startPosition = positionInfo.startPosition
                                val periodUid = periodId.periodUid
                                val period = playerCore.period
                                timeline.getPeriodByUid(periodUid, period)
                                position = startPosition + period.positionOffset
                            } else {
                                position = seekUpdate.info.startPosition
                            }
                        }
                    } else {
                        position = -9223372036854775807L
                        positionUpdated = false
                    }
                    // The flag is cleared before updateState is called, so the next batch of seeks
                    // starts with no pending position change.
                    playerCore.positionChanged = false
                    playerCore.updateState(seekUpdate.info, 1, positionUpdated, playerCore.pendingPosition, position, -1)
                }
            }
            2 -> {
                val eventRelay = target as EventBus.EventRelay
                val pair = arg as Pair<*, *>
                // The pair carries the event code as first and the period id as second. Any other
                // element types throw ClassCastException.
                eventRelay.owner.player.dispatchEvent(pair.first as Int, pair.second as MediaPeriodId)
            }
            3 -> {
                val errorDispatcher = target as AudioEvents.Dispatcher
                val exc = arg as Exception
                errorDispatcher.listener.onError(exc)
            }
            4 -> {
                val loadTask = target as AudioOutput.Listener
                val resultHolder = arg as AudioOutput.SinkError
                // The listener must also be an AudioRenderer.SinkListener. The sink error is
                // forwarded as another DeferredTask to its owner's event dispatcher. If that
                // dispatcher has no handler, the error goes nowhere.
                val errorDispatcher = (loadTask as AudioRenderer.SinkListener).owner.eventDispatcher
                val handler = errorDispatcher.handler
                if (handler != null) {
                    handler.post(DeferredTask(2, errorDispatcher, resultHolder))
                }
            }
            5 -> {
                // The holder gives both the index and the item, and the selector receives them as
                // a pair.
                val itemHolder = target as ItemSelector.ItemHolder
                (arg as ItemSelector).select(itemHolder.index, itemHolder.item)
            }
            9 -> {
                val formatHandler = target as VideoEvents.FormatHandler
                val exc = arg as Exception
                formatHandler.listener.onCodecError(exc)
            }
            10 -> {
                val formatHandler = target as VideoEvents.FormatHandler
                val playerController = arg as PlayerController
                formatHandler.listener.onVideoSizeChanged(playerController)
            }
            // The cast to Consumer<WindowLayoutInfo> is unchecked, so a consumer of another type
            // fails only when accept runs.
            11 -> (target as androidx.core.util.Consumer<WindowLayoutInfo>).accept(arg as WindowLayoutInfo)
            12 -> {
                // A chat model is built from the room's ids, the incoming message fields and the
                // current session's user id and avatar.
                val chatRoom = target as RoomLiveManager
                val message = arg as RoomTextMessage
                val model = LiveMessageModel()
                model.userId = UserSession.getUserId()
                model.roomId = chatRoom.roomId
                model.showId = chatRoom.showId
                model.text = message.text
                model.ats = message.ats
                model.isRoomOwner = message.isRoomOwner
                model.nick = message.nick
                model.type = message.type
                model.avatar = UserSession.getProfileAvatar()
                // The listener, if any, receives the model before it is appended to the room's
                // message list. With no listener the model is only stored.
                val listener = chatRoom.listener
                if (listener != null) {
                    listener.onLiveMessage(model)
                }
                chatRoom.messages.add(model)
            }
            13 -> {
                val activity = target as Activity
                val path = arg as String
                // Asks the media scanner to index the file at the given path, so a saved image
                // shows up in other apps' media lists.
                activity.sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(File(path))))
            }
            14 -> {
                val view = target as View
                val longScreenShareDlg = arg as LongScreenShareDlg
                // Exactly one of the four QR views becomes visible (0 is View.VISIBLE) and the
                // other three become gone (8 is View.GONE), to match the clicked share target.
                // Each change is also reported to VdsAgent. Null views are skipped. Any other view
                // id changes nothing.
                when (view.id) {
                    R.id.qq_friend -> {
                        val qqView = longScreenShareDlg.qrQqView
                        if (qqView != null) {
                            qqView.visibility = 0
                            VdsAgent.onSetViewVisibility(qqView, 0)
                        }
                        val wxFriendView = longScreenShareDlg.qrWxFriendView
                        if (wxFriendView != null) {
                            wxFriendView.visibility = 8
                            VdsAgent.onSetViewVisibility(wxFriendView, 8)
                        }
                        val wxLineView = longScreenShareDlg.qrWxLineView
                        if (wxLineView != null) {
                            wxLineView.visibility = 8
                            VdsAgent.onSetViewVisibility(wxLineView, 8)
                        }
                        val defaultView = longScreenShareDlg.qrDefaultView
                        if (defaultView != null) {
                            defaultView.visibility = 8
                            VdsAgent.onSetViewVisibility(defaultView, 8)
                        }
                    }
                    R.id.wx_friend -> {
                        val qqView = longScreenShareDlg.qrQqView
                        if (qqView != null) {
                            qqView.visibility = 8
                            VdsAgent.onSetViewVisibility(qqView, 8)
                        }
                        val wxFriendView = longScreenShareDlg.qrWxFriendView
                        if (wxFriendView != null) {
                            wxFriendView.visibility = 0
                            VdsAgent.onSetViewVisibility(wxFriendView, 0)
                        }
                        val wxLineView = longScreenShareDlg.qrWxLineView
                        if (wxLineView != null) {
                            wxLineView.visibility = 8
                            VdsAgent.onSetViewVisibility(wxLineView, 8)
                        }
                        val defaultView = longScreenShareDlg.qrDefaultView
                        if (defaultView != null) {
                            defaultView.visibility = 8
                            VdsAgent.onSetViewVisibility(defaultView, 8)
                        }
                    }
                    R.id.wx_line -> {
                        val qqView = longScreenShareDlg.qrQqView
                        if (qqView != null) {
                            qqView.visibility = 8
                            VdsAgent.onSetViewVisibility(qqView, 8)
                        }
                        val wxFriendView = longScreenShareDlg.qrWxFriendView
                        if (wxFriendView != null) {
                            wxFriendView.visibility = 8
                            VdsAgent.onSetViewVisibility(wxFriendView, 8)
                        }
                        val wxLineView = longScreenShareDlg.qrWxLineView
                        if (wxLineView != null) {
                            wxLineView.visibility = 0
                            VdsAgent.onSetViewVisibility(wxLineView, 0)
                        }
                        val defaultView = longScreenShareDlg.qrDefaultView
                        if (defaultView != null) {
                            defaultView.visibility = 8
                            VdsAgent.onSetViewVisibility(defaultView, 8)
                        }
                    }
                }
                // The follow-up task is posted 100 ms later for every clicked id, including ids
                // that matched no branch above.
                view.postDelayed(app.convert.DispatchTask(6, longScreenShareDlg, view), 100L)
            }
            15 -> {
                val screenShareDlg = target as ScreenShareDlg
                val view = arg as View
                val bitmap = screenShareDlg.bitmap
                // The dialog's bitmap is drawn on directly, so it must be mutable. Canvas throws
                // IllegalStateException for an immutable bitmap.
                val canvas = Canvas(bitmap)
                val bottomContainer = screenShareDlg.bottomContainer
                // A snapshot of the bottom container is taken at its laid-out size. A zero width
                // or height makes createBitmap throw, so the container must already be laid out.
                val bottomBitmap = Bitmap.createBitmap(bottomContainer.width, bottomContainer.height, Bitmap.Config.ARGB_8888)
                bottomContainer.draw(Canvas(bottomBitmap))
                // The snapshot is placed flush with the bitmap's bottom edge. For example, a 1920
                // px tall bitmap and a 300 px container give top 1620.
                val top = bitmap.height - screenShareDlg.bottomContainer.height
                val margin = androidx.media.b.R()
                val bottomHeight = screenShareDlg.bottomContainer.height
                // Compositing happens before the id is checked, so even the close button and
                // unmatched ids modify the shared bitmap.
                ScreenshotObserver.drawBitmap(canvas, bottomBitmap, top, margin, bottomHeight)
                val id = view.id
                val shareCallback = screenShareDlg.callback
                // Each share id passes its own key string and the composited bitmap to the
                // callback, if one is set, and then dismisses the dialog. close_iv only dismisses.
                // Other ids leave the dialog open.
                when (id) {
                    R.id.close_iv -> screenShareDlg.dismiss()
                    R.id.long_screen -> {
                        if (shareCallback != null) {
                            shareCallback.invoke("long_screen_share", bitmap)
                        }
                        screenShareDlg.dismiss()
                    }
                    R.id.qq_friend -> {
                        if (shareCallback != null) {
                            shareCallback.invoke("qq_friend", bitmap)
                        }
                        screenShareDlg.dismiss()
                    }
                    R.id.wx_friend -> {
                        if (shareCallback != null) {
                            shareCallback.invoke("wx_friend", bitmap)
                        }
                        screenShareDlg.dismiss()
                    }
                    R.id.wx_line -> {
                        if (shareCallback != null) {
                            shareCallback.invoke("wx_line", bitmap)
                        }
                        screenShareDlg.dismiss()
                    }
                    else -> {
                    }
                }
            }
            16 -> {
                val activity = target as Activity
                @Suppress("UNCHECKED_CAST")
                val hasPermission = arg as () -> Unit
                // The activity must be a FragmentActivity for PermissionX. Any other Activity
                // throws ClassCastException here.
                val fragmentActivity = activity as FragmentActivity
                // Requests the storage write permission. The result is routed through
                // SwitchingCallback code 12 together with the caller's lambda.
                PermissionX.init(fragmentActivity).permissions("android.permission.WRITE_EXTERNAL_STORAGE")
                    .request(SwitchingCallback(12, hasPermission))
            }
            17 -> {
                val recyclerView = target as RecyclerView
                val payload = arg as Payload
                val adapter = recyclerView.adapter
                if (adapter != null) {
                    // Announces the rows appended after the previous last data item, using the
                    // position and count carried by the payload. With no adapter attached nothing
                    // is notified.
                    adapter.notifyItemRangeInserted(payload.oldLastDataInsertPosition, payload.oldLastDataInsertCount)
                }
            }
            18 -> {
                val baseShareFragment = target as BaseShareFragment<*>
                val path = arg as String
                // Does the same media-scan broadcast as type 13, through the fragment, and then
                // shows a fixed toast text.
                baseShareFragment.sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(File(path))))
                ToastUtil.show(0, "保存成功")
            }
            19 -> {
                val shareDetail = target as Invitation.ShareDetail
                val activity = arg as InvitationActivity
                val qrText = shareDetail.qrText
                // The QR bitmap is sized to the share icon's current width, so the icon should
                // already be laid out when this runs.
                val bitmap = QrCodeEncoder.createQrBitmap((activity.getViewBinding() as ScrollableDetailBinding).shareIcon.width, qrText)
                // Glide loads the generated bitmap through the rounded-stroke transformation into
                // the same share icon whose width sized it.
                Glide.with(activity).load(bitmap)
                    .transform(RoundedStrokeTransformation(8, "#F4ECDB", 2))
                    .into((activity.getViewBinding() as ScrollableDetailBinding).shareIcon)
            }
            20 -> {
                val activity = target as Activity
                val popUp = arg as PopUp?
                if (!activity.isDestroyed && popUp != null) {
                    val buttons: List<PopUpButton>? = popUp.buttons
                    if (buttons != null && !buttons.isEmpty()) {
                        // The first button always drives the positive action. A second button,
                        // when present, drives the negative action.
                        val hasNegative = buttons.size > 1
                        val commonHintDialog = CommonHintDialog(activity)
                        val bgColor = buttons[0].bgColor
                        val positiveContainer = commonHintDialog.positiveContainer
                        if (positiveContainer != null) {
                            // The button's bgColor is parsed with the brand purple as the fallback
                            // color argument. The positive text color uses -1, which is opaque
                            // white, as its fallback.
                            positiveContainer.setBackgroundColor(
                                ColorUtils.parseArgbFloatAlpha(
                                    positiveContainer.context.getColor(FundamentalR.color.color_brand_purple),
                                    bgColor
                                )
                            )
                        }
                        val textColor = buttons[0].textColor
                        val positiveView = commonHintDialog.positiveView
                        if (positiveView != null) {
                            positiveView.setTextColor(ColorUtils.parseArgbFloatAlpha(-1, textColor))
                        }
                        commonHintDialog.setTitle(popUp.title)
                        commonHintDialog.setContent(popUp.text)
                        commonHintDialog.setPositiveText(buttons[0].text)
                        commonHintDialog.setPositiveClickListener(PopUpFirstAction(buttons))
                        commonHintDialog.setNegativeVisible(hasNegative)
                        // negativeColor stays at its initial value when there is only one button.
                        // The negative view is then set hidden by setNegativeVisible(false).
                        var negativeColor = ""
                        commonHintDialog.setNegativeText(if (hasNegative) buttons[1].text else "")
                        if (hasNegative) {
                            negativeColor = buttons[1].textColor
                        }
                        val negativeView = commonHintDialog.negativeView
                        if (negativeView != null) {
                            negativeView.setTextColor(
                                ColorUtils.parseArgbFloatAlpha(
                                    negativeView.context.getColor(FundamentalR.color.black_50),
                                    negativeColor
                                )
                            )
                        }
                        // Both click listeners receive the full button list. The second listener
                        // also gets hasNegative.
                        commonHintDialog.setNegativeClickListener(PopUpSecondAction(buttons, hasNegative))
                        commonHintDialog.show()
                        // Showing the dialog is reported to VdsAgent after show() is called.
                        VdsAgent.showDialog(commonHintDialog)
                    }
                }
            }
            21 -> {
                val webViewActivity = target as WebViewActivity
                val script = arg as String
                // The script result is discarded because the callback is null. WebView calls must
                // run on the UI thread of the web view.
                webViewActivity.binding.webView.evaluateJavascript(script, null)
            }
            22 -> {
                val activityRef = target as ActivityRef
                val view = arg as View
                // attach runs only while the referenced activity still exists and is neither
                // finishing nor destroyed. It is posted with runOnUiThread, so it happens on the
                // UI thread even when this task runs elsewhere.
                val activity = activityRef.activityReference.get()
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    activity.runOnUiThread { activityRef.attach() }
                }
            }
            // Hands the renderer and the latch to VideoFileRenderer.d.
            23 -> VideoFileRenderer.d(target as VideoFileRenderer, arg as CountDownLatch)
            // Hands the engine and the audio player to GameEngine.c.
            24 -> GameEngine.c(target as GameEngine, arg as IXAudioPlayer)
            // Passes the dispatcher and its array of event values to deliverEvents.
            25 -> XEEventDispatcher.deliverEvents(target as XEEventDispatcher, arg as LongArray)
            else -> (target as EventConsumer).consume(arg as Event)
        }
    }
}
