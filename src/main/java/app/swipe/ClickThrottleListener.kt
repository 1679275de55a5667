/*
 * Passes a click to the action only if more than intervalMillis has elapsed since the last click
 * that was accepted.
 */
package app.swipe

import android.view.View

class ClickThrottleListener(
    private val intervalMillis: Long,
    private val clickAction: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // lastClickTime changes only on accepted clicks. With an interval of 500 and clicks at
        // 1000, 1300 and 1600, the first and third run.
        if (now - lastClickTime > intervalMillis) {
            lastClickTime = now
            clickAction(v)
        }
    }
}
