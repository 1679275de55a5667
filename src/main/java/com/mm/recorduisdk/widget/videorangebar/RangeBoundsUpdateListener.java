/*
 * Drives one range item's width from an integer ValueAnimator: each frame sets the item's bounds
 * to the animated width and the view's full height, then redraws the view.
 */
package com.mm.recorduisdk.widget.videorangebar;

import android.animation.ValueAnimator;

import app.listener.RangeItem;

public final class RangeBoundsUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VideoRangeSelectorView view;
    public final RangeItem item;

    public RangeBoundsUpdateListener(VideoRangeSelectorView view, RangeItem item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, or this cast fails.
        int value = (Integer) animation.getAnimatedValue();
        int h = view.getHeight();
        item.setBounds(0, 0, value, h);
        view.invalidate();
    }
}
