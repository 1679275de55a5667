/*
 * A FrameLayout that offers each touch event to a SwipeFinishHelper built around itself before
 * falling back to its own handling.
 */
package com.galravan.photonim.imbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.galravan.photonim.imbase.utils.SwipeFinishHelper;

/**
 *滑动退出布局
 */
public class SwipeFrameLayout extends FrameLayout {
    private SwipeFinishHelper swipeFinishHelper;

    public SwipeFrameLayout(Context context) {
        super(context);
        init();
    }

    public SwipeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        swipeFinishHelper = new SwipeFinishHelper(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper gets the first say on intercepting; only when it declines does FrameLayout's
        // default decide, so children keep their events unless the helper claims them.
        boolean swipeInterceptTouchEvent = swipeFinishHelper.onInterceptTouchEvent(ev);
        if(!swipeInterceptTouchEvent){
            swipeInterceptTouchEvent = super.onInterceptTouchEvent(ev);
        }
        return swipeInterceptTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same order for touches that reach this layout: a true from the helper ends handling,
        // otherwise FrameLayout's onTouchEvent runs.
        boolean swipeTouchEvent = swipeFinishHelper.onTouchEvent(event);
        if(!swipeTouchEvent){
            swipeTouchEvent = super.onTouchEvent(event);
        }
        return swipeTouchEvent;
    }
}
