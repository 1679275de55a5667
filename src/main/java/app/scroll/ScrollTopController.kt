package app.scroll

import android.os.SystemClock
import androidx.recyclerview.widget.RecyclerView
import app.dispatch4.ActionRunnable

/**
 * Scrolls a list back to its top on a double tap of its title: the second tap within 300 ms posts
 * ActionRunnable kind 16, which scrolls [recyclerView] to position 0 and [reset]s the taps.
 */
class ScrollTopController(@JvmField var recyclerView: RecyclerView? = null) {
    private var lastTapTime = 0L

    fun onTitleTapped() {
        val now = SystemClock.uptimeMillis()
        if (lastTapTime != 0L && now - lastTapTime < 300L) {
            recyclerView?.post(ActionRunnable(16, this))
        } else {
            lastTapTime = now
        }
    }

    fun reset() {
        lastTapTime = 0L
    }
}
