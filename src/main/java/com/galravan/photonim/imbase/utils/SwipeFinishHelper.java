package com.galravan.photonim.imbase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Swipe-to-finish for a layout: a horizontal drag to the right moves the layout with the finger;
 * released past a third of its width (or flung right) it finishes the hosting activity,
 * otherwise it slides back.
 */
public class SwipeFinishHelper {
    private final View view;
    private final int touchSlop;
    private final int minFlingVelocity;
    private float downX;
    private float downY;
    private long downTime;
    private boolean dragging;

    public SwipeFinishHelper(View view) {
        this.view = view;
        ViewConfiguration configuration = ViewConfiguration.get(view.getContext());
        this.touchSlop = configuration.getScaledTouchSlop();
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                downTime = ev.getEventTime();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                if (dx > touchSlop && dx > Math.abs(dy) * 2) {
                    dragging = true;
                }
                return dragging;
            default:
                return dragging;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Nothing below took the touch; keep the gesture so a later drag can be followed.
                downX = event.getRawX();
                downY = event.getRawY();
                downTime = event.getEventTime();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    onInterceptTouchEvent(event);
                }
                if (dragging) {
                    view.setTranslationX(Math.max(0, event.getRawX() - downX));
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                float distance = Math.max(0, event.getRawX() - downX);
                long duration = Math.max(1, event.getEventTime() - downTime);
                float velocity = distance * 1000f / duration;
                boolean finish = event.getActionMasked() == MotionEvent.ACTION_UP
                        && (distance > view.getWidth() / 3f || velocity > minFlingVelocity * 10);
                Activity activity = findActivity(view.getContext());
                if (finish && activity != null) {
                    view.animate().translationX(view.getWidth()).setDuration(150)
                            .withEndAction(activity::finish).start();
                } else {
                    view.animate().translationX(0).setDuration(150).start();
                }
                return true;
            default:
                return dragging;
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
