package app.dispatch4

import android.os.Handler
import com.google.common.collect.ImmutableList
import java.util.ArrayList

/**
 * The media periods the player has queued, in play order. Each change is reported to [listener]
 * on [handler] (ArgsRunnable kind 0) with the whole queue and the period being read.
 */
class PeriodQueue(private val handler: Handler, @JvmField val listener: Listener) {
    interface Listener {
        fun onQueueUpdated(periods: List<MediaPeriodId>, readingPeriod: MediaPeriodId?)
    }

    private val periods = ArrayList<MediaPeriodId>()
    private var readingPeriod: MediaPeriodId? = null

    fun enqueue(periodId: MediaPeriodId) {
        periods.add(periodId)
        if (readingPeriod == null) {
            readingPeriod = periodId
        }
        notifyQueueUpdate()
    }

    /** Drops the first period once it has played; the next one is read from then on. */
    fun advance() {
        if (periods.isEmpty()) {
            return
        }
        periods.removeAt(0)
        readingPeriod = periods.firstOrNull()
        notifyQueueUpdate()
    }

    fun clear() {
        periods.clear()
        readingPeriod = null
        notifyQueueUpdate()
    }

    private fun notifyQueueUpdate() {
        val builder = ImmutableList.builder<MediaPeriodId>()
        builder.addAll(periods)
        handler.post(ArgsRunnable(this, 0, builder, readingPeriod))
    }
}
