/*
 * Hides and reshows a view through ScrollCallback as a RecyclerView or NestedScrollView scrolls.
 * Scroll deltas build up in scrollDistance, and a hide or show fires only once a bound is passed
 * while no animation is running. AnimationListener is handed to each callback, and isAnimating
 * clears only when the animation reports end or cancel to it.
 */
package feed.share

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.motion.AnimatorCallback

class ScrollVisibilityListener(val callback: ScrollCallback?) :
    RecyclerView.OnScrollListener(), NestedScrollView.OnScrollChangeListener {

    var scrollDistance = 0
    var isAnimating = false
    val threshold = 30
    var visible = true
    val animationListener = AnimationListener()

    fun reset() {
        callback?.onShow(animationListener)
        visible = true
        scrollDistance = 0
    }

    /**
     * The bound is checked before this dy is added, so the switch fires one event late: dy values
     * 20 and 20 reach 40, and the third event hides. Only movement toward a state change
     * accumulates; hiding needs more than 30, showing less than -20.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (scrollDistance > threshold && visible && !isAnimating) {
            callback?.onHide(animationListener)
            visible = false
            scrollDistance = 0
        } else if (scrollDistance < -20 && !visible && !isAnimating) {
            reset()
        }
        if ((visible && dy > 0) || (!visible && dy < 0)) {
            scrollDistance += dy
        }
    }

    /**
     * Upward scrolling adds to scrollDistance and any other movement resets it. Hiding needs
     * scrollY beyond 30 while moving down; showing needs more than 30 of unbroken upward scroll,
     * for example 15 + 20 = 35.
     */
    override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (scrollY < oldScrollY) {
            scrollDistance = (oldScrollY - scrollY) + scrollDistance
        } else {
            scrollDistance = 0
        }
        if (scrollY > threshold && scrollY > oldScrollY && visible && !isAnimating) {
            callback?.onHide(animationListener)
            visible = false
        } else if (scrollDistance > threshold && scrollY < oldScrollY && !visible && !isAnimating) {
            reset()
        }
    }

    interface ScrollCallback {
        fun onHide(animatorCallback: AnimationListener)
        fun onShow(animatorCallback: AnimationListener)
    }

    inner class AnimationListener : AnimatorCallback {
        override fun onAnimationStart() {
            isAnimating = true
        }

        override fun onAnimationEnd() {
            isAnimating = false
        }

        override fun onAnimationCancel(animation: View?) {
            isAnimating = false
        }
    }
}
