package app.convert

import android.os.Handler
import app.dispatch4.DispatchEvent
import app.dispatch4.DispatchTask

/**
 * Audio renderer events: an [ErrorDispatcher] posts each one to its [Listener] on [handler]
 * (app.dispatch4.DispatchTask kinds 1 and 2, app.dispatch2.DispatchRunnable kind 1); with no
 * handler nothing is sent.
 */
object ErrorHub {
    interface Listener {
        /** The renderer was enabled; [counters] are the ones it will fill. */
        fun handleEdit(counters: DispatchEvent)

        /** The decoder named [decoderName] was released. */
        fun handleMessage(decoderName: String)

        /** The renderer was disabled; [counters] hold its final counts. */
        fun handleEvent(counters: DispatchEvent)
    }

    class ErrorDispatcher(@JvmField val handler: Handler?, @JvmField val hub: Listener) {
        fun enabled(counters: DispatchEvent) {
            handler?.post(DispatchTask(1, this, counters))
        }

        fun decoderReleased(decoderName: String) {
            handler?.post(DispatchTask(2, this, decoderName))
        }

        fun disabled(counters: DispatchEvent) {
            handler?.post(app.dispatch2.DispatchRunnable(1, this, counters))
        }
    }
}
