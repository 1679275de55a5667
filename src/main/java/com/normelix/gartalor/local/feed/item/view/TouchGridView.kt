/*
 * Grid view that swallows move events and reports taps and long presses on blank space to two
 * optional listeners. Touches on cells go through normal GridView handling. A blank down within
 * 500 ms of the previous one is rejected.
 */
package com.normelix.gartalor.local.feed.item.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.GridView

class TouchGridView(context: Context?, attrs: AttributeSet?) :
    GridView(context, attrs) {

    private var onTouchBlankListener: OnTouchBlankListener? = null
    private var onLongTouchBlankListener: OnLongTouchBlankListener? = null
    /**
     * Time of the last accepted blank down, used by both the repeat check and the long-press
     * timing.
     */
    private var lastDownTime: Long = 0
    private var downOnBlank = false
    private val longPressTimeout = ViewConfiguration.getLongPressTimeout().toLong()

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (ev.action == MotionEvent.ACTION_MOVE) {
            // Moves never reach children or the grid's own handling, so dragging does not scroll
            // it.
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (onTouchBlankListener != null || onLongTouchBlankListener != null) {
            val position = pointToPosition(event.x.toInt(), event.y.toInt())
            if (event.action == MotionEvent.ACTION_DOWN) downOnBlank = position == INVALID_POSITION

            if (position == INVALID_POSITION && event.action == MotionEvent.ACTION_DOWN) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastDownTime <= 500L) {
                    // Returning false on a down gives this view no further events of that gesture,
                    // so rapid repeat blank taps are dropped.
                    return false
                } else {
                    lastDownTime = currentTime
                }
            }

            if (position == INVALID_POSITION && event.action == MotionEvent.ACTION_UP && downOnBlank) {
                // Long press is decided on release. With a 500 ms timeout, a release 600 ms after
                // the down goes to the long-touch listener, and one at 200 ms goes to the tap
                // listener.
                if (System.currentTimeMillis() - lastDownTime >= longPressTimeout) {
                    onLongTouchBlankListener?.onBlankLongTouch()
                } else {
                    onTouchBlankListener?.onBlankTouch()
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun setNumColumns(numColumns: Int) {
        // One column aligns cells to the start; more columns center them horizontally.
        super.setNumColumns(numColumns)
        //设置网格图片显示的位置
        gravity =
            if (numColumns <= 1) Gravity.START else Gravity.CENTER_HORIZONTAL
    }

    fun setOnTouchBlankListener(onTouchBlankListener: OnTouchBlankListener?) {
        this.onTouchBlankListener = onTouchBlankListener
    }

    fun setOnLongTouchBlankListener(onLongTouchBlankListener: OnLongTouchBlankListener?) {
        this.onLongTouchBlankListener = onLongTouchBlankListener
    }

    interface OnTouchBlankListener {
        /**
         * 点击空白区域的回调
         */
        fun onBlankTouch()
    }

    interface OnLongTouchBlankListener {
        /**
         * 长按空白区域的回调
         */
        fun onBlankLongTouch()
    }
}
