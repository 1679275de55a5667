package app.debug

import android.os.SystemClock
import app.log.TagLogger

/**
 * Timing trace for slow set-up steps: each call logs the calling place and the milliseconds since
 * the previous call.
 */
object DebugAlt {
    private var lastTime = 0L

    @JvmStatic
    fun printTime() {
        val now = SystemClock.elapsedRealtime()
        val elapsed = if (lastTime == 0L) 0L else now - lastTime
        lastTime = now
        val caller = Throwable().stackTrace.getOrNull(1)
        TagLogger.getInstance().logDebug("time +" + elapsed + "ms at " + (caller?.toString() ?: ""))
    }
}
