package app.animation2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * A concrete implementation of {@link AnimationAdapter} that animates the Alpha property.
 */
public final class FadeInAnimationAdapter extends AnimationAdapter {

    protected FadeInAnimationAdapter() {
        super(null);
    }

    /**
     * A single animator from fully transparent to opaque. AnimationAdapter sets its 250 ms
     * duration and starts it.
     */
    @Override
    public final Animator[] createAnimators(View view) {
        // Creates an ObjectAnimator for the "alpha" property from 0f to 1f
        final float START_ALPHA = 0f;
        final float END_ALPHA = 1f;

        ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(view, "alpha", START_ALPHA, END_ALPHA);

        // Returns the animator wrapped in an array
        Animator[] animatorsArray = new Animator[1];
        animatorsArray[0] = fadeAnimator;
        return animatorsArray;
    }
}
