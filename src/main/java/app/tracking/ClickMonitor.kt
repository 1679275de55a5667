package app.tracking

import android.os.SystemClock

/**
 * Notes the user's clicks that the handlers report: how many there were and when the last one came.
 */
object ClickMonitor {
    var clickCount = 0
        private set
    var lastClickTime = 0L
        private set

    @JvmStatic
    fun onClick() {
        clickCount++
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
