package app.session

import android.os.Handler
import android.os.Looper
import androidx.media3.common.Format
import app.dispatch2.DispatchRunnable
import java.util.ArrayList

/**
 * Keeps the DRM sessions acquired ahead of playback. While the controller is prepared
 * ([activeCount] above 0, on [looper]) a [Pending] reference acquires its session for a format
 * (DispatchRunnable kind 2) and is kept in [pendingList]; the last release drops them all.
 */
class SelectionController {
    /** A session acquired for one format, with the event source it reports to. */
    class Session(@JvmField val format: Format, @JvmField val eventSource: Any?, @JvmField val looper: Looper, @JvmField val forPlayback: Boolean)

    inner class Pending(@JvmField val eventSource: Any?) {
        val owner: SelectionController
            get() = this@SelectionController

        @JvmField var released = false
        @JvmField var session: Session? = null

        fun acquire(handler: Handler, format: Format) {
            handler.post(DispatchRunnable(2, this, format))
        }

        fun release() {
            released = true
            session = null
            pendingList.remove(this)
        }
    }

    @JvmField var activeCount = 0
    @JvmField var looper: Looper? = null
    @JvmField val pendingList = ArrayList<Pending>()

    fun prepare() {
        if (activeCount++ == 0) {
            looper = Looper.myLooper()
        }
    }

    fun release() {
        if (activeCount == 0 || --activeCount > 0) {
            return
        }
        for (pending in ArrayList(pendingList)) {
            pending.release()
        }
    }

    fun acquireSession(looper: Looper, eventSource: Any?, format: Format, forPlayback: Boolean): Session =
        Session(format, eventSource, looper, forPlayback)
}
