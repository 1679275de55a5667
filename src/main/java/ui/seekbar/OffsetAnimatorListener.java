/*
 * Animator update listener that moves a TickSeekBar thumb toward a target. Each frame saves the
 * previous center, places the thumb at the target minus or plus the animated value, recomputes
 * progress from the new position, calls dispatchProgressChanged and redraws the bar.
 */
package ui.seekbar;

import android.animation.ValueAnimator;

import com.mm.recorduisdk.widget.seekbar.TickSeekBar;

public final class OffsetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final TickSeekBar bar;

    public final float target;

    public final int index;

    public OffsetAnimatorListener(TickSeekBar bar, float target, int index) {
        this.bar = bar;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        bar.previousThumbCenterX = bar.thumbCenterX;
        // Direction depends on which side of the tick at index the target lies. For example,
        // target 100 and tick 80 give a positive gap, so an animated value of 5 puts the thumb at
        // 95.
        if ((target - bar.tickPositions[index]) > 0.0f) {
            bar.thumbCenterX = target - ((float) animation.getAnimatedValue());
        } else {
            bar.thumbCenterX = target + ((float) animation.getAnimatedValue());
        }

        bar.updateProgress(bar.thumbCenterX);
        TickSeekBar.dispatchProgressChanged(bar);
        bar.invalidate();
    }
}
