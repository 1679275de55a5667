/*
 * Runs each frame of LoadingDrawable's animation. From the animated fraction it works out the
 * progress, the arc's start and end offsets, and the canvas rotation, then asks the drawable to
 * redraw.
 */
package app.album;

import android.animation.ValueAnimator;

/* 更新自定义的loading——update */
public final class LoadingAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final LoadingDrawable owner;

    public LoadingAnimatorUpdater(LoadingDrawable loadingDrawable) {
        owner = loadingDrawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        owner.progress = valueAnimator.getAnimatedFraction();
        // The 0.75 factor caps both offsets at three quarters of a turn.
        owner.sweepStart = LoadingDrawable.startInterpolator.getInterpolation(valueAnimator.getAnimatedFraction()) * 0.75f;
        owner.sweepEnd = LoadingDrawable.endInterpolator.getInterpolation(valueAnimator.getAnimatedFraction()) * 0.75f;
        // Each repeat adds 144 degrees through segment. For example, segment 2 at fraction 0.5
        // gives (283.5 + 288) % 360 = 211.5.
        owner.rotation = ((owner.progress * 567.0f) + ((float) (owner.segment * 144))) % 360.0f;
        owner.invalidateSelf();
    }
}
