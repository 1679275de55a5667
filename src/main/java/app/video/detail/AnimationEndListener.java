/*
 * Animation listener base where repeat is a sealed no-op, end an overridable no-op, and subclasses
 * must supply onAnimationStart.
 */
package app.video.detail;

import android.view.animation.Animation;

import org.jetbrains.annotations.Nullable;

public abstract class AnimationEndListener implements Animation.AnimationListener {
    @Override
    public final void onAnimationRepeat(@Nullable Animation animation) {
    }

    @Override
    public void onAnimationEnd(@Nullable Animation animation) {
    }
}
