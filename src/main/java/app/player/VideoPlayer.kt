package app.player

import android.os.Handler
import androidx.media3.common.VideoSize
import app.dispatch4.DispatchEvent
import app.dispatch4.DispatchTask

/**
 * Video renderer events: a [FormatHandler] posts each one to its [Listener] on [handler]
 * (app.dispatch4.DispatchTask kind 5, app.dispatch2.DispatchRunnable kind 3, app.dispatch3.DispatchTask
 * kinds 9 and 10); with no handler nothing is sent.
 */
object VideoPlayer {
    interface Listener {
        /** The renderer was enabled; [counters] are the ones it will fill. */
        fun applyFormat(counters: DispatchEvent)

        /** The renderer was disabled; [counters] hold its final counts. */
        fun onEvent(counters: DispatchEvent)

        /** The video decoder failed. */
        fun onCodecError(error: Exception)

        /** The size of the rendered video changed. */
        fun onVideoSizeChanged(videoSize: VideoSize)
    }

    class FormatHandler(@JvmField val handler: Handler?, @JvmField val listener: Listener) {
        fun enabled(counters: DispatchEvent) {
            handler?.post(DispatchTask(5, this, counters))
        }

        fun disabled(counters: DispatchEvent) {
            handler?.post(app.dispatch2.DispatchRunnable(3, this, counters))
        }

        fun codecError(error: Exception) {
            handler?.post(app.dispatch3.DispatchTask(9, this, error))
        }

        fun videoSizeChanged(videoSize: VideoSize) {
            handler?.post(app.dispatch3.DispatchTask(10, this, videoSize))
        }
    }
}
