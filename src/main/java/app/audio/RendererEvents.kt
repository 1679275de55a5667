package app.audio

import android.os.Handler
import androidx.media3.common.Format
import app.dispatch4.ArgsRunnable
import app.dispatch4.FormatEvaluation

/**
 * Renderer input-format events: a [Dispatcher] posts each change to its [Listener] on [handler]
 * (ArgsRunnable kind 2); with no handler nothing is sent.
 */
object RendererEvents {
    interface Listener {
        fun onFormatChanged(format: Format, evaluation: FormatEvaluation?)
    }

    class Dispatcher(@JvmField val handler: Handler?, @JvmField val listener: Listener) {
        fun inputFormatChanged(format: Format, evaluation: FormatEvaluation?) {
            handler?.post(ArgsRunnable(this, 2, format, evaluation))
        }
    }
}
