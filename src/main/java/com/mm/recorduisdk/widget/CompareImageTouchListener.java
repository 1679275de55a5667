/*
 * Turns raw touches on a CompareImageView into press callbacks. A down action calls the view's
 * onTouchEventListener.onTouchDown, and an up or cancel calls onTouchUp; each call happens only
 * when that listener is set.
 */
package com.mm.recorduisdk.widget;

import android.view.MotionEvent;
import android.view.View;

public final class CompareImageTouchListener implements View.OnTouchListener {
    public final CompareImageView view;

    public CompareImageTouchListener(CompareImageView view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        CompareImageView view = this.view;

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (view.onTouchEventListener != null) {
                view.onTouchEventListener.onTouchDown();
            }
            break;
        // Cancel is handled like up, so the listener gets a release call even when the gesture is
        // taken away from the view.
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            if (view.onTouchEventListener != null) {
                view.onTouchEventListener.onTouchUp();
            }
            break;
        }

        // Returning true consumes every event, including ones that are not handled, so the view
        // keeps getting the rest of the gesture after the down action.
        return true;
    }
}
