/*
 * Animator listener that sets the given ExpandableTransformationBehavior's currentAnimation to
 * null when an animation ends.
 */
package app.feed.transform;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

public final class BehaviorResetListener extends AnimatorListenerAdapter {
    public final ExpandableTransformationBehavior behavior;

    public BehaviorResetListener(ExpandableTransformationBehavior expandableTransformationBehavior) {
        this.behavior = expandableTransformationBehavior;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // This also runs after a cancel, since Animator.cancel finishes by calling onAnimationEnd.
        this.behavior.currentAnimation = null;
    }
}
