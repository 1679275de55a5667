/*
 * Clears the view's animator field when its animation ends, so a null animator marks that no range
 * animation is running on the view.
 */
package com.mm.recorduisdk.widget.videorangebar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ClearAnimatorListener extends AnimatorListenerAdapter {
    public final VideoRangeSelectorView view;

    public ClearAnimatorListener(VideoRangeSelectorView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.animator = null;
    }
}
