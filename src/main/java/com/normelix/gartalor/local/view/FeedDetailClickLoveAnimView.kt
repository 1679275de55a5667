/*
 * Recognises a double tap from the times of the last two taps. It answers by calling
 * onClickListener and playing a short heart animation. The heart is a new ImageView added to the
 * host Activity's decor view at the touch point, and it is removed when its AnimatorSet ends. Each
 * create*Animator helper builds one ObjectAnimator with its own delay and duration, and
 * onTouchEvent joins them into one set.
 */
package com.normelix.gartalor.local.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.animation.ClickLoveInterpolator
import com.normelix.gartalor.R
import app.dimen.UiUtils
import app.anim3.LikeAnimationManager

/**
 * Overlay that detects a double tap and floats an animated heart at the touch point. It does this
 * only when hosted in an Activity and LikeAnimationManager.canShowLike is true.
 */
class FeedDetailClickLoveAnimView constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    /**
     * Heart side length in pixels. It is used for the layout params and to offset the heart from
     * the tap point.
     */
    private val heartSize = UiUtils.dpToPx(66)
    /**
     * Times of the last two accepted events, oldest first; both start at zero.
     */
    private val tapTimestamps = LongArray(2)
    var onClickListener: (() -> Unit)? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val activity = context
        if (event == null || activity !is Activity || !LikeAnimationManager.canShowLike) {
            return super.onTouchEvent(event)
        }
        // The event's action is not checked, so down, move and up events all count as taps here.
        val timestamp = SystemClock.uptimeMillis()
        val lastTapTime = tapTimestamps[tapTimestamps.size - 1]
        // Events arriving under 50 ms after the last stored one are dropped unrecorded. Example: a
        // tap at t gives [0, t]. A tap at t+300 gives [t, t+300], and t >= t+300-500 holds, so a
        // heart shows. A third tap at t+600 gives [t+300, t+600] and shows another.
        if (timestamp - lastTapTime >= 50) {
            // 清除缓存的buffer
            System.arraycopy(tapTimestamps, 1, tapTimestamps, 0, tapTimestamps.size - 1)
            // 记录现在的时间戳
            tapTimestamps[tapTimestamps.size - 1] = timestamp
            //算法：首尾相隔时间小于500，则表明为双击
            if (tapTimestamps[0] >= tapTimestamps[tapTimestamps.size - 1] - 500) {
                onClickListener?.invoke()
                val view = ImageView(activity)
                val layout = parent as ViewGroup
                //中心坐标转左上
                val layoutParams = FrameLayout.LayoutParams(heartSize, heartSize)
                // rawX and rawY are screen coordinates, which fit the decor view the heart goes
                // into. If heartSize is 198 px and dpToPx(44) is 132 px, the heart's left edge is
                // 99 px left of the tap and its top edge 33 px above it.
                view.x = event.rawX - heartSize / 2
                view.y = event.rawY + heartSize / 2 - UiUtils.dpToPx(44)
                view.setImageResource(R.drawable.ic_feed_detail_double_click_like_heart)
                view.layoutParams = layoutParams
                // Adding to the decor view lets the heart draw over the whole window instead of
                // being clipped to this layout.
                val decorView = activity.window.decorView as FrameLayout
                decorView.addView(view)
                // Timeline from start: scale and fade in over 0–50 ms. Then four 50 ms rotations
                // swing 0 to 6 to -6 to 6 to 0 degrees over 50–250 ms. Finally it fades and
                // shrinks to nothing over 250–1000 ms.
                val animatorSet = AnimatorSet()
                //单层动画
                animatorSet.play(createScaleAnimator(view, "scaleX", 0f, 1f, 50, 0))
                    .with(createScaleAnimator(view, "scaleY", 0f, 1f, 50, 0))
                    .with(createAlphaAnimator(view, 0f, 1f, 50, 0))
                    .with(createRotationAnimator(view, 50, 0f, 6f))
                    .with(createRotationAnimator(view, 100, 6f, -6f))
                    .with(createRotationAnimator(view, 150, -6f, 6f))
                    .with(createRotationAnimator(view, 200, 6f, 0f))
                    .with(createAlphaAnimator(view, 1f, 0f, 750, 250))
                    .with(createScaleAnimator(view, "scaleX", 1f, 0f, 750, 250))
                    .with(createScaleAnimator(view, "scaleY", 1f, 0f, 750, 250))
                animatorSet.start()
                // Attached after start(), which still catches the end a second later. Removing the
                // view keeps hearts from piling up in the decor view.
                animatorSet.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        decorView.removeView(view)
                    }
                })
            }
        }
        // The event goes on to normal handling whether or not a heart was shown.
        return super.onTouchEvent(event)
    }

    /**
     * The values are keyframes spread over a fixed 50 ms; only the start delay varies between
     * calls.
     */
    fun createRotationAnimator(view: ImageView, delay: Long, vararg values: Float): ObjectAnimator {
        val rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", *values)
        rotationAnimator.interpolator = ClickLoveInterpolator(1)
        rotationAnimator.startDelay = delay
        rotationAnimator.duration = 50
        return rotationAnimator
    }

    /**
     * Linear change of alpha from start to end, beginning after delay.
     */
    fun createAlphaAnimator(view: ImageView, start: Float, end: Float, duration: Long, delay: Long): ObjectAnimator {
        val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", start, end)
        alphaAnimator.interpolator = LinearInterpolator()
        alphaAnimator.startDelay = delay
        alphaAnimator.duration = duration
        return alphaAnimator
    }

    /**
     * property names the view property to animate, here "scaleX" or "scaleY".
     */
    fun createScaleAnimator(view: ImageView, property: String, start: Float, end: Float, duration: Long, delay: Long): ObjectAnimator {
        val scaleAnimator = ObjectAnimator.ofFloat(view, property, start, end)
        scaleAnimator.interpolator = LinearInterpolator()
        scaleAnimator.startDelay = delay
        scaleAnimator.duration = duration
        return scaleAnimator
    }
}
