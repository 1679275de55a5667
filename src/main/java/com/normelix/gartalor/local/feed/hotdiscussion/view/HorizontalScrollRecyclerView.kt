/*
 * RecyclerView that claims touches from its parent on press and releases them once a drag turns
 * mostly vertical, so horizontal swipes stay in the list while vertical scrolls reach the
 * enclosing container.
 */
package com.normelix.gartalor.local.feed.hotdiscussion.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class HorizontalScrollRecyclerView : RecyclerView {
    private var lastTouchX: Float = 0f
    private var lastTouchY: Float = 0f
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val currentX = event.x
        val currentY = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> parent.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_MOVE -> {
                // Example: 10 px sideways and 16 px down gives 16 > 10 + 5, so the parent may
                // intercept again.
                val moveX = currentX - lastTouchX
                // Mostly vertical drags are handed back to the parent
                if (Math.abs(currentY - lastTouchY) > Math.abs(moveX) + 5)
                    parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Stored after every event, including DOWN, so the first MOVE is measured from the press
        // point.
        lastTouchX = currentX
        lastTouchY = currentY
        return super.dispatchTouchEvent(event)
    }

}
