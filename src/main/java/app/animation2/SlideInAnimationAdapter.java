package app.animation2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * A concrete implementation of {@link AnimationAdapter} that animates the TranslationY property.
 */
public final class SlideInAnimationAdapter extends AnimationAdapter {

    protected SlideInAnimationAdapter() {
        super(null);
    }

    @Override
    public final Animator[] createAnimators(View view) {
        // Creates an ObjectAnimator for the "translationY" property from the view's measured height down to 0f
        int measuredHeight = view.getMeasuredHeight();
        float startTranslationY = (float) measuredHeight;
        float endTranslationY = 0.0f;

        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(view, "translationY", startTranslationY, endTranslationY);

        // Returns the animator wrapped in an array
        Animator[] animatorsArray = new Animator[1];
        animatorsArray[0] = slideAnimator;
        return animatorsArray;
    }
}
