/*
 * Rotates a set of views on screen as the device turns. The state machine inherited from
 * OrientationListener calls animateRotation with start and end angles, then sets rotation and
 * calls applyConfig. A single ValueAnimator is created on first use and reused. Its update
 * listener applies the animated angle to every non-null view, and an OrientationAnimatorListener
 * adjusts textView when a run ends.
 */
package app.callback5;

import android.animation.ValueAnimator;
import android.view.View;

import config.RecordConfig;

import com.galravan.mdlog.MDLog;
import com.mm.recorduisdk.widget.OrientationTextView;

/**
 * Rotates the given views by animation and copies the current rotation into the record config.
 */
public final class OrientationAnimator extends OrientationListener {
    public ValueAnimator animator;
    public int rotation = 0;
    public RecordConfig config;
    public View[] views;
    public OrientationTextView textView;

    public final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public final void onAnimationUpdate(ValueAnimator animator) {
            float f = ((Float) animator.getAnimatedValue()).floatValue();
            OrientationAnimator orientation = OrientationAnimator.this;
            View[] views = orientation.views;
            if (views != null && views.length > 0) {
                for (View view : views) {
                    if (view != null) {
                        view.setRotation(f);
                    }
                }
            }
        }
    };

    public final void applyConfig() {
        RecordConfig config = this.config;
        if (config != null) {
            // Assigns rotation into config.rotation and logs the assigned value in one expression;
            // with no config, nothing is stored or logged.
            MDLog.i("setConfig", String.valueOf(config.rotation = rotation));
        }
    }

    public final void animateRotation(float start, float end) {
        if (animator == null) {
            animator = new ValueAnimator();
            animator.addUpdateListener(updateListener);
            animator.addListener(new OrientationAnimatorListener(this));
        }
        animator.setFloatValues(start, end);
        animator.setDuration(200L);
        animator.start();
    }

}
