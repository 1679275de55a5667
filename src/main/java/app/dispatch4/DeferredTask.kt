/*
 * Runs one deferred action picked by an integer tag, so one Runnable type can carry unrelated
 * jobs: delivering player messages and events, relaying audio sink errors, applying a seek index
 * to a stream period, replaying a guide animation, requesting storage permission, handling
 * share-dialog clicks, and forwarding to renderer, game engine and native event dispatchers. Each
 * branch casts target and extra to its own types, so each tag must be built with matching
 * operands. Tag 3 hands off to tag 2 by posting a new task.
 */
package app.dispatch4

import android.animation.ObjectAnimator
import android.os.Looper
import android.util.Pair
import android.view.View
import android.widget.FrameLayout
import audio.AudioEvents
import audio.AudioOutput
import audio.AudioRenderer
import com.normelix.gartalor.R
import com.normelix.gartalor.ui.torletra.TorleTraShareDlg
import com.dorviria.rtcbase.EglRenderer
import com.dorviria.xeengine.game.GameEngine
import com.dorviria.xeengine.xnative.XEEventDispatcher
import drm.DrmSessionHolder
import extractor.SeekIndex
import hug.HugAnimUpdateListener
import hug.HugGuideFragment
import lottieext.FailureLogger
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.PermissionX
import playerutil.PlayerLog
import torletra.BaseShareFragment
import source.StreamPeriod
import source.StreamSource
import prefs.SpUtils
import util.TextUtils2
import transfer.PendingCallback

/**
 * [Runnable] that performs one of several deferred actions chosen by [tag],
 * using [target] and [extra] as its operands.
 */
class DeferredTask(val tag: Int, val target: Any?, val extra: Any?) : Runnable {

    /**
     * A tag above 12 falls to the last branch. Operands of the wrong type fail with
     * ClassCastException only when the task runs, not when it is built.
     */
    override fun run() {
        when (tag) {
            0 -> {
                val message = extra as PlaybackMessage
                try {
                    synchronized(message) {}
                    try {
                        message.target.handleMessage(message.type, message.payload)
                    } finally {
                        // Because this is in finally, a message whose handler throws is still
                        // marked processed before the error propagates.
                        message.markAsProcessed(true)
                    }
                } catch (e: PlaybackError) {
                    // Only PlaybackError is caught here; it is logged and rethrown wrapped in
                    // RuntimeException, while other exceptions pass through unchanged.
                    PlayerLog.error("Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            1 -> {
                val relay = target as EventBus.EventRelay
                val pair = extra as Pair<*, *>
                relay.owner.player.dispatchEvent(pair.first as Int, pair.second as MediaPeriodId)
            }
            2 -> {
                val dispatcher = target as AudioEvents.Dispatcher
                val error = extra as AudioOutput.SinkError
                dispatcher.listener.onSinkError(error)
            }
            3 -> {
                val listener = target as AudioOutput.Listener
                val error = extra as AudioOutput.SinkError
                // Goes from the renderer's sink listener to its owner's event dispatcher. If that
                // dispatcher has no handler, the error is dropped; otherwise it is reposted as a
                // tag 2 task that calls onSinkError on the handler's thread.
                val dispatcher = (listener as AudioRenderer.SinkListener).owner.eventDispatcher
                val handler = dispatcher.handler
                if (handler != null) {
                    handler.post(DeferredTask(2, dispatcher, error))
                }
            }
            4 -> {
                val request = target as DrmSessionHolder.PendingRequest
                (extra as DrmSessionHolder).handleRequest(request.requestId, request.payload)
            }
            5 -> {
                val period = target as StreamPeriod
                val seekIndex = extra as SeekIndex
                // The given index is stored only when metadataHeaders is null; otherwise an
                // unseekable index is stored. The duration and seekability below still come from
                // the given index.
                period.seekIndex =
                    if (period.metadataHeaders == null) seekIndex else SeekIndex.Unseekable(-9223372036854775807L)
                period.durationUs = seekIndex.durationUs()
                // Example: with no known length and an index duration of -9223372036854775807L,
                // isLive is true and dataType is 7. A known length or any other duration gives
                // false and 1.
                val isLive = !period.hasKnownLength && seekIndex.durationUs() == -9223372036854775807L
                period.isLive = isLive
                period.dataType = if (isLive) 7 else 1
                // Once the period is prepared, changes are reported to the listener as timeline
                // info; before that, finishPrepare is called instead.
                if (period.prepared) {
                    val durationUs = period.durationUs
                    val seekable = seekIndex.isSeekable()
                    val live = period.isLive
                    (period.listener as StreamSource).onTimelineInfo(durationUs, seekable, live)
                } else {
                    period.finishPrepare()
                }
            }
            6 -> {
                java.util.Objects.requireNonNull(target)
                throw NullPointerException()
            }
            7 -> (extra as PendingCallback).execute()
            8 -> {
                val layout = target as FrameLayout
                val fragment = extra as HugGuideFragment
                val ref = kotlin.jvm.internal.Ref.BooleanRef()
                val animator = ObjectAnimator.ofFloat(layout, "alpha", 0.0f, 1.0f)
                animator.duration = 200L
                animator.start()
                // A URL saved under feed_hug_anim takes priority; a blank one falls back to the
                // fragment's guideUrl.
                var url = SpUtils.getString("feed_hug_anim", "")
                if (TextUtils2.isBlank(url)) {
                    url = fragment.guideUrl
                }
                // guideAnimLoaded makes the URL load and the failure listener setup happen once
                // per fragment, so later runs only replay.
                if (!fragment.guideAnimLoaded) {
                    fragment.guideAnimation?.setAnimationFromUrl(url)
                    fragment.guideAnimation?.setFailureListener(FailureLogger(1))
                    fragment.guideAnimLoaded = true
                }
                val anim = fragment.guideAnimation
                if (anim != null) {
                    // A new update listener is added on every run, and each shares this run's
                    // BooleanRef.
                    anim.addAnimatorUpdateListener(HugAnimUpdateListener(ref, layout, fragment))
                }
                // Cancelling, rewinding to 0 and then playing restarts the animation from the
                // beginning, even if it was mid-play.
                fragment.guideAnimation?.cancelAnimation()
                fragment.guideAnimation?.setProgress(0.0f)
                fragment.guideAnimation?.playAnimation()
            }
            9 -> {
                val fragment = target as BaseShareFragment<*>
                val callback = extra as RequestCallback
                PermissionX.init(fragment).permissions("android.permission.WRITE_EXTERNAL_STORAGE").request(callback)
            }
            10 -> {
                val view = target as View
                val dlg = extra as TorleTraShareDlg
                val item = dlg.bitmap
                val callback = dlg.callback
                // Each known button passes its id name and the dialog's bitmap to the callback, if
                // there is one, then dismisses. The dialog is dismissed even when callback is
                // null, and any other view id leaves it open.
                when (view.id) {
                    R.id.open_publish -> {
                        callback?.invoke("open_publish", item)
                        dlg.dismiss()
                    }
                    R.id.qq_friend -> {
                        callback?.invoke("qq_friend", item)
                        dlg.dismiss()
                    }
                    R.id.save_screen -> {
                        callback?.invoke("save_screen", item)
                        dlg.dismiss()
                    }
                    R.id.wx_friend -> {
                        callback?.invoke("wx_friend", item)
                        dlg.dismiss()
                    }
                    R.id.wx_line -> {
                        callback?.invoke("wx_line", item)
                        dlg.dismiss()
                    }
                    else -> {}
                }
            }
            11 -> EglRenderer.releaseOnLooper(target as EglRenderer, extra as Looper)
            12 -> GameEngine.onMessage(target as GameEngine, extra as String)
            else -> XEEventDispatcher.deliverEvents(target as XEEventDispatcher, extra as LongArray)
        }
    }
}
