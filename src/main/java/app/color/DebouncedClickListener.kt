/*
 * Wraps a click listener and drops any click that comes within 500 ms of the last accepted one,
 * timed with uptime.
 */
package app.color

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(private val delegate: View.OnClickListener) :
    View.OnClickListener {
    /**
     * Zero means the first click is compared against boot time, so it is accepted.
     */
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        if (SystemClock.uptimeMillis() - lastClickTime > 500) {
            lastClickTime = SystemClock.uptimeMillis()
            delegate.onClick(v)
        }
    }
}
