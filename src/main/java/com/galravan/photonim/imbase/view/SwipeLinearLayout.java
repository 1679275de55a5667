/*
 * A LinearLayout that routes each touch event through a SwipeFinishHelper built around itself,
 * using its own handling only when the helper declines.
 */
package com.galravan.photonim.imbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.galravan.photonim.imbase.utils.SwipeFinishHelper;

/**
 * 滑动退出布局
 */
public class SwipeLinearLayout extends LinearLayout {
    private SwipeFinishHelper swipeFinishHelper;

    public SwipeLinearLayout(Context context) {
        super(context);
        init();
    }

    public SwipeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        swipeFinishHelper = new SwipeFinishHelper(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper decides on interception first; only when it returns false does LinearLayout's
        // default decide, so children keep their events unless the helper claims them.
        boolean swipeInterceptTouchEvent = swipeFinishHelper.onInterceptTouchEvent(ev);
        if (!swipeInterceptTouchEvent) {
            swipeInterceptTouchEvent = super.onInterceptTouchEvent(ev);
        }
        return swipeInterceptTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same order for touches that reach this layout: a true from the helper ends handling,
        // otherwise LinearLayout's onTouchEvent runs.
        boolean swipeTouchEvent = swipeFinishHelper.onTouchEvent(event);
        if (!swipeTouchEvent) {
            swipeTouchEvent = super.onTouchEvent(event);
        }
        return swipeTouchEvent;
    }
}
