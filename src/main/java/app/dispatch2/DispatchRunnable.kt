/*
 * Defers one of many unrelated actions until it is run. The creator stores a type code and two
 * untyped values, and run casts them to the types that code expects before acting. The actions
 * include delivering a loaded font, passing an event to an error hub or a format listener,
 * acquiring a media session, and requesting storage permission. Others draw a QR code into an
 * image view, hide a bar, or forward to game, script and vision engine entry points. The object
 * keeps no state besides its three fields, so each run repeats the same action.
 */
package app.dispatch2

import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.widget.ImageView
import app.anim3.QrCodeEncoder
import app.anim3.RoundedStrokeTransformation
import app.convert.ErrorHub
import app.dimen.UiUtils
import app.dispatch4.DispatchEvent
import app.event.Event
import app.transaction.EventConsumer
import app.player.VideoPlayer
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback
import app.session.SelectionController
import com.normelix.gartalor.local.view.FloatAnimBar
import com.normelix.gartalor.ui.torletra.TorleTraShareDlg
import com.dorviria.xeengine.cv.bean.CVSegmentInfo
import com.dorviria.xeengine.cv.bean.XEFaceSegmentInfo
import com.dorviria.xeengine.game.GameEngine
import com.dorviria.xeengine.lua.XELuaEngine
import com.dorviria.xeengine.script.XEScriptEngine
import com.dorviria.xeengine.xnative.XEEventDispatcher
import feed.share.FeedShareActivity

/**
 * 按 type 执行对应操作的 Runnable
 */
class DispatchRunnable(
    @JvmField val type: Int,
    @JvmField val callback: Any?,
    @JvmField val parameter: Any?
) : Runnable {
    /**
     * Runs the single action chosen by type. Callback and parameter are cast to the types that
     * branch expects, so a mismatched pair fails with ClassCastException only when run, not when
     * the object is built.
     */
    override fun run() {
        // Any type outside 0 to 11, negatives included, falls to the last branch, which treats
        // callback as an EventConsumer and parameter as an Event.
        when (type) {
            0 -> (callback as androidx.core.content.res.ResourcesCompat.FontCallback).onFontRetrieved(parameter as Typeface)
            1 -> {
                val dispatcher = callback as ErrorHub.ErrorDispatcher
                val event = parameter as DispatchEvent
                dispatcher.hub.handleEvent(event)
            }
            2 -> {
                val pending = callback as SelectionController.Pending
                val format = parameter as androidx.media3.common.Format
                val owner = pending.owner
                // A session is acquired only while the owner still has active users and this
                // pending entry has not been released. Otherwise nothing happens and the entry is
                // not queued.
                if (owner.activeCount != 0 && !pending.released) {
                    // The owner's looper must already be set here; a null value throws
                    // NullPointerException.
                    val looper: Looper = owner.looper!!
                    pending.session = owner.acquireSession(looper, pending.eventSource, format, false)
                    // The entry joins pendingList only after its session is assigned, so every
                    // entry added here carries a session.
                    owner.pendingList.add(pending)
                }
            }
            3 -> {
                val handler = callback as VideoPlayer.FormatHandler
                val event = parameter as DispatchEvent
                // 与写入 event 的线程同步后再分发
                synchronized(event) {}
                handler.listener.onEvent(event)
            }
            4 -> {
                val activity = callback as FeedShareActivity<*>
                val request = parameter as RequestCallback
                PermissionX.init(activity).permissions("android.permission.WRITE_EXTERNAL_STORAGE").request(request)
            }
            5 -> {
                val view = callback as ImageView
                val finalShareUrl = parameter as String
                val width = view.width
                // A view that is not yet laid out reports width 0 or less, so the code falls back
                // to 64 dp for the size. For example, width 0 gives dpToPx(64), while width 300
                // gives 300.
                val bitmap: Bitmap = QrCodeEncoder.createQrBitmap(if (view.width <= 0) UiUtils.dpToPx(64) else width, finalShareUrl)
                com.bumptech.glide.Glide.with(view).load(bitmap).transform(RoundedStrokeTransformation(6, "#1A000000", 1))
                    .into(view)
            }
            6 -> {
                val bar = callback as FloatAnimBar
                val callBack = parameter as Function0<*>
                @Suppress("UNCHECKED_CAST")
                bar.hideWithCallback(callBack as () -> Unit)
            }
            7 -> {
                val dlg = callback as TorleTraShareDlg
                val view = parameter as View
                // The dialog's activity must be a FragmentActivity for PermissionX; any other type
                // throws here.
                val activity = dlg.activity as androidx.fragment.app.FragmentActivity
                // The grant result is handed to a ResultDispatcher built with type 8 and the same
                // dialog and view.
                PermissionX.init(activity).permissions("android.permission.WRITE_EXTERNAL_STORAGE")
                    .request(app.callbacks.ResultDispatcher(8, dlg, view))
            }
            // Types 8 to 11 pass both values straight to static engine methods, with callback as
            // the receiver instance.
            8 -> GameEngine.onMessage(callback as GameEngine, parameter as String)
            9 -> XELuaEngine.registerScript(callback as XELuaEngine, parameter as XEScriptEngine.XEScriptEngineRegister)
            10 -> XEEventDispatcher.dispatchFaceSegment(callback as XEEventDispatcher, parameter as XEFaceSegmentInfo)
            11 -> XEEventDispatcher.dispatchSegment(callback as XEEventDispatcher, parameter as CVSegmentInfo)
            else -> (callback as EventConsumer).consume(parameter as Event)
        }
    }
}
