/*
 * Redraws a MomentRecordProgressView on every frame of a ValueAnimator.
 */
package com.mm.recorduisdk.widget;

import android.animation.ValueAnimator;
import android.os.SystemClock;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MomentRecordProgressView view;

    public ProgressUpdateListener(MomentRecordProgressView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        MomentRecordProgressView view = this.view;
        // Each frame stores SystemClock.uptimeMillis in the view's drawState before it asks for a
        // redraw and calls the static updateProgress with -1.
        view.drawState.lastUpdateTime = SystemClock.uptimeMillis();
        view.invalidate();
        MomentRecordProgressView.updateProgress(view, -1L);
    }
}
