package app.dispatch4

import android.os.Handler
import android.util.Pair
import app.mediasource.LoadData

/**
 * The player's media sources. Load events of a source reach [eventListener] through its
 * [ForwardingListener], posted on the playback handler (ArgsRunnable kind 1) with the window index
 * and period they belong to.
 */
class SourceList(private val handler: Handler, @JvmField val eventListener: EventListener) {
    interface EventListener {
        fun onLoadEvent(windowIndex: Int, periodId: MediaPeriodId?, loadData: LoadData)
    }

    inner class ForwardingListener(private val windowIndex: Int) {
        val owner: SourceList
            get() = this@SourceList

        fun onLoadCompleted(periodId: MediaPeriodId?, loadData: LoadData) {
            handler.post(ArgsRunnable(this, 1, Pair(windowIndex, periodId), loadData))
        }
    }
}
