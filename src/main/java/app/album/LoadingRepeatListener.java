/*
 * Advances the owner's segment on each animator repeat, wrapping from 4 back to 0. Each loading
 * cycle therefore starts 144 degrees further round, and the pattern comes back after five cycles
 * (720 degrees).
 */
package app.album;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/* loading  */
public final class LoadingRepeatListener extends AnimatorListenerAdapter {
    public final LoadingDrawable owner;

    public LoadingRepeatListener(LoadingDrawable loadingDrawable) {
        this.owner = loadingDrawable;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        owner.segment = (owner.segment + 1) % 5;
    }
}
