/*
 * Animator listener that sets field d of the given HideBottomViewOnScrollBehavior to null when an
 * animation ends, and does nothing on the other animation callbacks.
 */
package ui.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

public final class HideBottomViewAnimationEndListener extends AnimatorListenerAdapter {

    public final HideBottomViewOnScrollBehavior<?> headerScrollBehavior;

    public HideBottomViewAnimationEndListener(HideBottomViewOnScrollBehavior<?> headerScrollBehavior) {
        this.headerScrollBehavior = headerScrollBehavior;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        headerScrollBehavior.d = null;
    }

}
