/*
 * Turns a finger lift into a favorite-change call for a fixed position, ignoring lifts within 500
 * ms of the last accepted one. Because the LongRef is passed in, several listeners can share one
 * timer.
 */
package torletra

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.normelix.gartalor.ui.torletra.TorleTraFavoriteDetailAct
import kotlin.jvm.internal.Ref

class DebouncedTouchListener(
    private val lastClick: Ref.LongRef,
    private val listener: TorleTraFavoriteDetailAct.DetailCallback,
    private val position: Int
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // 检查是否在500毫秒内再次点击
            val now = SystemClock.uptimeMillis()
            if (now - lastClick.element > 500) {
                lastClick.element = SystemClock.uptimeMillis()
                listener.onFavoriteChanged?.invoke(position)
            }
        }
        // Every event is consumed, so the view's own touch and click handling never runs.
        return true
    }
}
