/*
 * Calls g on the given MagicalView when an animation ends; other animator events keep
 * AnimatorListenerAdapter's empty handlers.
 */
package transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.luck.picture.lib.magical.MagicalView;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final MagicalView view;

    public AnimationEndListener(MagicalView magicalView) {
        super();
        this.view = magicalView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int i = MagicalView.C0;
        this.view.g();
    }
}
