/*
 * Adds its own long-press detection on top of a constraint layout. A press held for the system
 * long-press timeout without moving past the touch slop calls performLongClick, and the events
 * after it are withheld from children. Dispatch starts the timer on down and cancels it on up,
 * cancel or outside. Once the finger moves too far, the gesture is marked handled.
 */
package com.normelix.gartalor.local.view

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import com.normelix.gartalor.R
import kotlin.math.abs

open class LongClickConstraintLayout : ConstraintLayout {


    /**
     * True once the gesture is settled, whether by lifting, by moving past the slop or by the long
     * press firing. It stops the long press from running twice.
     */
    private var touchHandled = false
    /**
     * Filled in by each constructor, which runs after these initialisers; it is 0 until then.
     */
    private var touchSlop = 0
    /**
     * Set when the timer fires. From then on, up and moving events are consumed here and never
     * reach children, so no click follows a long press.
     */
    private var longPressTimedOut = false
    private val longPressTimeout = ViewConfiguration.getLongPressTimeout()
    private var downX = 0
    var downY = 0
    private val longPressRunnable =  Runnable{
        longPressTimedOut = true
        // Moving past the slop sets touchHandled first, so a late run of this does nothing;
        // lifting or cancelling removes it.
        if (!touchHandled) {
            touchHandled = true
            performLongClick()
        }
    }

    var longClickListener:(() ->Unit)? = null

    companion object {
        /** Runs the view's long-press check, as its own long-press timer does. */
        @JvmStatic
        fun handleLongClick(view: LongClickConstraintLayout) = view.longPressRunnable.run()
    }


    final override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x.toInt()
                downY = ev.y.toInt()
                touchHandled = false
                longPressTimedOut = false
                postDelayed(longPressRunnable, longPressTimeout.toLong())
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE, MotionEvent.ACTION_UP -> {
                touchHandled = true
                removeCallbacks(longPressRunnable)
                if (longPressTimedOut)
                    return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Within the slop, or after the gesture is settled, moves pass to children
                // unchanged.
                if ((abs(ev.x - downX) < touchSlop && abs(ev.y - downY) < touchSlop) || touchHandled) {
                    return if (ev.action == MotionEvent.ACTION_DOWN) {
                        super.dispatchTouchEvent(ev)
                        true
                    } else {
                        super.dispatchTouchEvent(ev)
                    }
                }
                touchHandled = true
                if (longPressTimedOut)
                    return true
            }
        }
        // a down event always reports itself as consumed so that the rest of the gesture arrives
        return if (ev.action == MotionEvent.ACTION_DOWN) {
            super.dispatchTouchEvent(ev)
            true
        } else {
            super.dispatchTouchEvent(ev)
        }

    }

    constructor(context: Context) : super(context) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    constructor(context: ContextThemeWrapper) : super(context, null, 0, R.style.CommonViewLight) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }
}
