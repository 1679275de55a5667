package livechat

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Smooth scroller that moves a target item to the list bottom. Its speed comes from millisPerInch,
 * so a lower value scrolls faster.
 */
class BottomSmoothScroller(context: Context?) : LinearSmoothScroller(context) {

    var millisPerInch = 300f

    override fun onTargetFound(targetView: View, state: RecyclerView.State, action: RecyclerView.SmoothScroller.Action) {
        val dy = calculateDyToMakeVisible(targetView, verticalSnapPreference)
        // 计算滚动时间
        val time = calculateTimeForDeceleration(dy)
        // When the computed time is zero or less, the action is left unchanged.
        if (time > 0) {
            // 使用DecelerateInterpolator开始动画速度快，然后减速。
            val decelerateInterpolator: DecelerateInterpolator = mDecelerateInterpolator
            action.update(0, -dy, time, decelerateInterpolator)
        }
    }

    /**
     * Milliseconds per pixel, e.g. 300 / 480 dpi = 0.625 ms.
     */
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return millisPerInch / displayMetrics.densityDpi
    }
}
