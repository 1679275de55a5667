/*
 * Holds the touch state that ModelViewer's onTouch reads and writes: the gesture phase, the drag
 * reference x and angle, sample histories checked against slop limits, and the spring animation
 * that returns the rotation. It makes no decisions on input itself. Beyond the TouchPair geometry
 * helpers, animateRotation is its only behaviour.
 */
package app.scene

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import app.ui.animation.AnimatorUpdateHandler
import com.google.android.filament.utils.Float2
import com.google.android.filament.utils.Manipulator
import com.google.android.filament.utils.length

internal class GestureController(
    val view: android.view.View,
    val manipulator: Manipulator
) {
    /**
     * This is the running rotation spring, which onTouch ends when a new touch begins.
     */
    var animator: ValueAnimator? = null
    /**
     * Holds the x of the midpoint where a drag began; onTouch sets it.
     */
    var position: Int = 0
    var angle = 0f
    /**
     * sensitivity is the pixels of horizontal drag per degree of angle, and wrapWidth is the pixel
     * period after which the offset wraps.
     */
    val sensitivity = 1.75f
    val wrapWidth = 630

    enum class GestureState {
        INIT, DRAG, PINCH, WAIT
    }

    /**
     * y is flipped to height - y so it grows upward. With one pointer, pt1 copies pt0, giving
     * distance 0 and a midpoint at that finger. count is 0, 1 or 2.
     */
    data class TouchPair(var pt0: Float2 = Float2(0f), var pt1: Float2 = Float2(0f), var count: Int = 0) {
        constructor(me: MotionEvent, height: Int) : this() {
            if (me.pointerCount >= 1) {
                pt0 = Float2(me.getX(0), height - me.getY(0))
                pt1 = pt0
                count++
            }
            if (me.pointerCount >= 2) {
                pt1 = Float2(me.getX(1), height - me.getY(1))
                count++
            }
        }

        fun midpoint() = Float2((pt0.x * .5f) + (pt1.x * .5f), (pt0.y * .5f) + (pt1.y * .5f))
        fun distance() = length(pt0 - pt1)
        val midX: Int get() = midpoint().x.toInt()
    }

    var state = GestureState.INIT
    val pinchHistory = mutableListOf<TouchPair>()
    val dragHistory = mutableListOf<TouchPair>()
    val pinchPairHistory = mutableListOf<TouchPair>()
    /**
     * onTouch needs more than 2 samples before choosing a state, 4 px of midpoint travel to pinch,
     * and 10 px of spread change to wait.
     */
    val dragSlop = 2
    val pinchSlop = 4
    val angleSlop = 10

    /**
     * Each call makes a new 800 ms overshooting animation from start to end and reports values
     * through AnimatorUpdateHandler. When it finishes, the end listener strips all listeners from
     * the animator field.
     */
    fun animateRotation(start: Float, end: Float, rotateCallback: ((Float) -> Unit)?) {
        animator = ValueAnimator.ofFloat(start, end).apply {
            interpolator = OvershootInterpolator()
            duration = 800
            repeatMode = ValueAnimator.RESTART
            addUpdateListener(AnimatorUpdateHandler(3, rotateCallback))

        }
        animator?.start()
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                animator?.removeAllListeners()
                animator?.removeAllUpdateListeners()
            }

            override fun onAnimationCancel(animation: Animator) {
                // do nothing
            }

            override fun onAnimationRepeat(animation: Animator) {
                // do nothing
            }

            override fun onAnimationStart(animation: Animator) {
                // do nothing
            }


        })
    }
}
