/*
 * Turns quick repeated taps into a like. Each accepted event's uptime is pushed into a two-slot
 * timestamp window. When the two most recent taps fall within 500 ms, the listener fires and a
 * heart image is added near the touch point, animated, then removed. Events less than 50 ms after
 * the last recorded one are ignored and not recorded. Images cycle through three drawables by a
 * running index, and three private helpers build the property animators that one AnimatorSet runs
 * together.
 */
package com.normelix.gartalor.live.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.animation.ClickLoveInterpolator
import com.normelix.gartalor.R
import app.dimen.UiUtils

class ClickLoveAnimView(
        context: Context,
        attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Heart width and height, 66 dp converted to pixels once at construction.
     */
    private val heartSizePx: Int = UiUtils.dpToPx(66)

    // 点击屏幕时候，创建一个爱心 View
    private var heartIndex: Int = 0
    private val heartDrawables: IntArray = intArrayOf(
            R.drawable.ic_live_click_like_heart,
            R.drawable.ic_live_click_like_thumb,
            R.drawable.ic_live_click_like_safflower
    )

    /**
     * Invoked once per accepted double tap, before the heart view is added.
     */
    var onClickListener: (() -> Unit)? = null

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event skips the tap logic and goes straight to the superclass. Every non-null
        // MotionEvent action, not only a down, goes through the checks below.
        event ?: return super.onTouchEvent(event)

        val uptimeMillis = SystemClock.uptimeMillis()
        // 连续点击，只响应界面最后两次，判断两次点击时间差的大致范围，太近不动作
        val clickAt = clickTimestamps
        // Compares against the latest stored timestamp. For example, last at 1000 and now at 1030
        // gives 30 < 50, so the event is dropped without updating the window.
        if (uptimeMillis - clickAt[clickAt.size - 1] < 50)  {
            // 太近了，不响应，为了最后一下时间距离性
        } else {
            // 把最新的时间，放到末尾
            System.arraycopy(clickAt, 1, clickAt, 0, clickAt.size - 1)
            // Shifts the older entry into slot 0 and stores now in slot 1, so [1000, 1300] plus
            // 1600 becomes [1300, 1600]. The 300 ms gap is within 500, so a heart is shown.
            clickAt[clickAt.count() - 1] = uptimeMillis

            // 判断最近的两次点击，是否在五百毫秒内，太远不动作
            if (clickAt[0] >= clickAt[clickAt.count() - 1] - 500) {
                // 点赞回调
                onClickListener?.invoke()
                // 创建一个 View
                val anim = ImageView(context)
                // 设置动画大小
                anim.layoutParams = ConstraintLayout.LayoutParams(heartSizePx, heartSizePx).apply {
                    topToTop = LayoutParams.PARENT_ID
                    leftToLeft = LayoutParams.PARENT_ID
                    // Offsets of 150 and 230 px place the image up and to the left of the touch
                    // point, measured from the parent's top-left corner.
                    leftMargin = (event.x - 150).toInt()
                    topMargin = (event.y - 230).toInt()
                }
                // 设置图片和动画
                anim.setImageResource(heartDrawables[heartIndex++ % heartDrawables.size])
                // Each accepted tap adds its own view, so several hearts can overlap until their
                // animations end.
                addView(anim)

                // 弹性放大
                AnimatorSet().apply {
                    // All animators in the set start together and are sequenced only by their own
                    // start delays. The pop-in runs over 0–50 ms, the wobble steps start at 50,
                    // 100, 150 and 200 ms, and the fade and shrink run from 250 to 1000 ms.
                    play(createPropertyAnimator(anim, "scaleX", 0f, 1f, 50L, 0L))
                        .with(createPropertyAnimator(anim, "scaleY", 0f, 1f, 50L, 0L))
                        // 渐显
                        .with(createAlphaAnimator(anim, 0f, 1f,50L, 0L))
                        // 轻微抖动
                        .with(createRotationAnimator(anim,  50L,0f, 6f))
                        .with(createRotationAnimator(anim,  100L, 6f, -6f))
                        .with(createRotationAnimator(anim,  150L,  -6f, 6f))
                        .with(createRotationAnimator(anim,  200L, 6f,0f))
                        // 渐隐
                        .with(createAlphaAnimator(anim, 1f, 0f,750L, 250L))
                        // 放大缩小
                        .with(createPropertyAnimator(anim, "scaleX", 1f, 0f, 750L, 250L))
                        .with(createPropertyAnimator(anim, "scaleY", 1f, 0f, 750L, 250L))
                    start()
                    // Removes the image once the whole set finishes, so finished hearts do not
                    // pile up as children.
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            // 延时删除
                            // 删除动画View
                            removeViewInLayout(anim)
                        }
                    })
                }
            }
        }
        // The superclass result is returned whether or not a heart was shown.
        return super.onTouchEvent(event)
    }

    /**
     * Linear alpha change from fo to to, lasting duration ms after delay ms.
     */
    private fun createAlphaAnimator(view: ImageView, fo: Float, to: Float, duration: Long, delay: Long): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, "alpha", *floatArrayOf(fo, to)).apply {
            interpolator = LinearInterpolator()
            setDuration(duration)
            startDelay = delay
        }
    }

    // 旋转动画
    private fun createRotationAnimator(view: ImageView, delay: Long, vararg value: Float): ObjectAnimator {
        // Each wobble step lasts a fixed 50 ms and uses ClickLoveInterpolator(0), unlike the
        // linear timing of the other helpers.
        return ObjectAnimator.ofFloat(view, "rotation", *value).apply {
            duration = 50L
            startDelay = delay
            interpolator = ClickLoveInterpolator(0)
        }
    }

    /**
     * Linear animator for any float property named by string; here it is used for scaleX and
     * scaleY.
     */
    private fun createPropertyAnimator(view: ImageView, property: String, fo: Float, to: Float, duration: Long, delay: Long): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, property, *floatArrayOf(fo, to)).apply {
            interpolator = LinearInterpolator()
            startDelay = delay
            setDuration(duration)
        }
    }
    //用于记录连续点击时间的数据，为了简单，只记录最后两次事件
    private val clickTimestamps = LongArray(2)

}
