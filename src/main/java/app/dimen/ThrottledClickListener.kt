/*
 * Drops clicks that arrive within throttleMillis of the last accepted one. The timestamp is the
 * shared top-level lastClickTime, so every throttled view counts against the same window.
 */
package app.dimen

import android.view.View
import com.growingio.android.sdk.autoburry.VdsAgent
import kotlin.math.abs

class ThrottledClickListener(
    private val throttleMillis: Long,
    private val action: (View) -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        VdsAgent.lambdaOnClick(view)
        val currentTime = System.currentTimeMillis()
        val last = lastClickTime
        if (last == 0L || abs(currentTime - last) >= throttleMillis) {
            lastClickTime = currentTime
            action(view)
        }
    }

}
