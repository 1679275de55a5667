/*
 * Makes a FrameLayout that follows the finger and, on release, snaps to the nearer horizontal edge
 * through a time-based Runnable posted on the main looper. ACTION_DOWN records the start
 * positions, refreshes the bounds from the parent and cancels any running snap. ACTION_MOVE clamps
 * Y, and ACTION_UP picks an edge, calls moveToEdge and reports a short press as a click.
 * screenWidth and screenHeight change only in updateScreenSize, so they stay 0 until the first
 * touch or an outside call. A switch to landscape saves Y, and a FloatingMagnetSnapTask is posted
 * after any configuration change.
 */
package com.normelix.gartalor.live.floatview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import app.live.floating.FloatingMagnetSnapTask
import app.live.floating.MagnetViewListener
import app.ui2.DisplayUtils

open class FloatingMagnetView(context: Context) : FrameLayout(context, null, 0) {

    private var magnetViewListener: MagnetViewListener? = null

    /**
     * lastX/lastY hold the view position at touch down and downRawX/downRawY the raw screen point;
     * a move adds the raw delta to the start position.
     */
    private var lastX = 0f
    private var lastY = 0f
    private var downRawX = 0f
    private var downRawY = 0f
    private var lastDownTime: Long = 0

    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * Read once at construction and used only as the top limit while dragging; moveToEdge uses 0
     * as its top limit.
     */
    private var statusBarHeight = DisplayUtils.getStatusBarHeight(context)

    var isNearestLeft = true
    /**
     * Y saved on a switch to landscape; 0 means nothing is saved, so a real Y of 0 cannot be kept.
     */
    private var mOriginalRawY = 0f

    private var animator: MagnetAnimator? = MagnetAnimator()

    inner class MagnetAnimator : Runnable {
        var targetX = 0f
        var targetY = 0f
        var startTime: Long = 0
        val handler: Handler = Handler(Looper.getMainLooper())
        override fun run() {
            // If the view is detached, the run ends without reaching the target and does not
            // repost.
            if (rootView == null || rootView.parent == null) {
                return
            }
            // Progress is the share of 400 ms elapsed, capped at 1. Each run moves by that share
            // of the remaining distance: at 200 ms with x=100 and a target of 0, x becomes 50.
            // From 400 ms on, the view lands exactly on the target and posting stops.
            var progress = (System.currentTimeMillis() - startTime) / 400f
            progress = if (progress > 1f) 1f else progress
            val deltaX = (targetX - x) * progress
            val deltaY = (targetY - y) * progress
            x = x + deltaX
            y = y + deltaY
            if (progress < 1) {
                // Reposting goes straight back into the main queue, so steps are driven by elapsed
                // time, not by frame count.
                handler.post(this)
            }
        }
    }

    fun setMagnetViewListener(magnetViewListener: MagnetViewListener?) {
        this.magnetViewListener = magnetViewListener
    }

    /**
     * 移动到指定边缘
     *
     * @param moveToLeft    是否移动到左边
     * @param needChangeEdge 为 false 时恢复之前记录的 Y 坐标
     */
    fun moveToEdge(moveToLeft: Boolean, needChangeEdge: Boolean) {
        val moveToX = if (moveToLeft) {
            // Both targets leave 13 px: x=13 on the left and screenWidth-13 on the right, where
            // screenWidth is already the largest x.
            0 +  15f - 2
        } else {
            screenWidth -  15f +  2
        }
        var currentRawY: Float = y

        // A saved Y is used only when the edge is not being changed, and it is cleared once it has
        // been used.
        if (!needChangeEdge && mOriginalRawY != 0f) {
            currentRawY = mOriginalRawY
            mOriginalRawY = 0f
        }

        val currentAnimator = animator!!
        val topBoundary = 0
        val bottomBoundary = screenHeight - height
        // Y is clamped to [0, screenHeight-height], with the bottom checked last: screenHeight
        // 1000 and height 200 turn y=900 into 800.
        var moveToY: Float = if (currentRawY > topBoundary) currentRawY else topBoundary.toFloat()
        if (moveToY > bottomBoundary)
            moveToY = bottomBoundary.toFloat()
        currentAnimator.targetX = moveToX.toFloat()
        currentAnimator.targetY = moveToY
        currentAnimator.startTime = System.currentTimeMillis()
        currentAnimator.handler.post(currentAnimator)
    }

    fun updateScreenSize() {
        // The parent must be a ViewGroup, or the cast throws. Subtracting the view's own width
        // makes screenWidth the largest x.
        screenWidth = (parent as ViewGroup).width - width
        screenHeight = (parent as ViewGroup).height
    }

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        parent?.run {
            // Only landscape saves Y and passes true to the snap task; the task is posted on the
            // parent rather than run at once.
            val needChangeEdge = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            if (needChangeEdge) {
                mOriginalRawY = y
            }
            (this as ViewGroup).post(FloatingMagnetSnapTask(this@FloatingMagnetView, needChangeEdge))
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    final override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event is not consumed.
        if (event == null) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                //  获取手按下时的坐标
                lastX = x
                lastY = y
                //  获取按下时的屏幕坐标
                downRawX = event.rawX
                downRawY = event.rawY
                //  获取按下时的时间
                lastDownTime = System.currentTimeMillis()
                //  更新容器宽高
                updateScreenSize()
                //  停止吸附动画
                val currentAnimator = animator!!
                currentAnimator.handler.removeCallbacks(currentAnimator)
            }
            MotionEvent.ACTION_MOVE -> {
                //  获取手移动后，更新按钮坐标
                x = lastX + event.rawX - downRawX
                // Y is kept at or below statusBarHeight at the top and at or above
                // screenHeight-height at the bottom, the bottom winning when they conflict; X is
                // not clamped.
                var top = event.rawY + lastY - downRawY
                //  top 和 statusBarHeight 进行比较，取出最大值
                top = if (top < statusBarHeight) statusBarHeight.toFloat() else top

                //  且不能超出屏幕高度，不然移除屏幕了...
                if (top > screenHeight - height) {
                    top = (screenHeight - height).toFloat()
                }
                y = top
            }
            MotionEvent.ACTION_UP -> {
                mOriginalRawY = 0f
                // Clearing the saved Y makes the snap after a drag keep the Y where the finger
                // left the view.
                val needChangeEdge = false
                //  判断容器中点是在屏幕的左边还是右边
                isNearestLeft = x < screenWidth / 2
                //  移动到边界
                moveToEdge(isNearestLeft, needChangeEdge)
                //  松开的时候，当前时间与按下的时间如果小于150ms视为点击事件
                val upDownTime = System.currentTimeMillis() - lastDownTime
                // Only the time since touch down decides a click, not the distance moved, and the
                // snap has already started either way.
                if (upDownTime < 150) {
                    //  点击事件
                    magnetViewListener?.onClick()
                }
            }
        }
        // Every action is consumed, so this view receives the whole gesture.
        return true
    }

    init {
        isClickable = true
    }
}
