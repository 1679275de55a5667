package audio

import android.os.Handler
import app.dispatch3.DispatchTask
import app.dispatch4.DeferredTask

/**
 * Audio renderer events. A [Dispatcher] hands each event to its listener on the listener's thread
 * (through [handler]); with no handler the event is dropped.
 */
object AudioEvents {
    interface Listener {
        fun onSinkError(error: AudioOutput.SinkError)

        fun onError(error: Exception)
    }

    class Dispatcher(@JvmField val handler: Handler?, @JvmField val listener: Listener) {
        fun sinkError(error: AudioOutput.SinkError) {
            handler?.post(DeferredTask(2, this, error))
        }

        fun codecError(error: Exception) {
            handler?.post(DispatchTask(3, this, error))
        }
    }
}
