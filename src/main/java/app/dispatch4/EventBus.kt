package app.dispatch4

import android.os.Handler
import android.util.Pair

/**
 * Passes the events of one media source on to the player: [EventRelay] posts each event, with the
 * window index and period it belongs to, to [player] (app.dispatch3.DispatchTask kind 2)
 * on [handler].
 */
class EventBus(@JvmField val handler: Handler, @JvmField val player: Player) {
    interface Player {
        fun dispatchEvent(windowIndex: Int, periodId: MediaPeriodId)
    }

    class EventRelay(@JvmField val owner: EventBus) {
        fun relay(windowIndex: Int, periodId: MediaPeriodId) {
            owner.handler.post(app.dispatch3.DispatchTask(2, this, Pair(windowIndex, periodId)))
        }
    }
}
