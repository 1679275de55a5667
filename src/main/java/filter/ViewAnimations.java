/*
 * Static helpers for view animations. The two slide methods start a TranslateAnimation on the view
 * right away. The three ObjectAnimator builders return an animator that the caller must configure
 * and start.
 */
package filter;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class ViewAnimations {
    public static void slideDownAndHide(final View view, final View next) {
        // The type codes are TranslateAnimation's constants: 0 is ABSOLUTE, 1 is RELATIVE_TO_SELF
        // and 2 is RELATIVE_TO_PARENT. X stays at 0 px, while y goes from 0 to one full height of
        // the view, over 500 ms.
        Animation animation = new TranslateAnimation(0, 0.0F, 0, 0.0F, 2, 0.0F, 1, 1.0F);
        animation.setDuration(500L);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationEnd(Animation finished) {
                // The view hidden is next, not the animated view, and it is hidden only when the
                // animation ends. The value 8 is View.GONE, and VdsAgent is told of the same
                // change.
                View target = next;
                target.setVisibility(8);
                VdsAgent.onSetViewVisibility(target, 8);
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }

            @Override
            public final void onAnimationStart(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    public static void slideUpIn(View view) {
        // This reverses the slide-down: y starts one parent height below and ends at 0 of the
        // view's own height, over 300 ms.
        Animation animation = new TranslateAnimation(0, 0.0F, 0, 0.0F, 2, 1.0F, 1, 0.0F);
        animation.setDuration(300L);
        view.startAnimation(animation);
    }

    /**
     * Passing the same from and to values for both axes keeps the view's aspect ratio throughout.
     */
    public static ObjectAnimator scaleXY(View view, float from, float to) {
        return ObjectAnimator.ofPropertyValuesHolder(view, new android.animation.PropertyValuesHolder[]{PropertyValuesHolder.ofFloat(View.SCALE_X, from, to), PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to)});
    }

    public static ObjectAnimator translateYScale(View view, float transFrom, float transTo, float scaleFrom, float scaleTo) {
        // Translation and uniform scale run together in one animator, so they share its duration
        // and interpolator.
        return ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, transFrom, transTo), PropertyValuesHolder.ofFloat(View.SCALE_Y, scaleFrom, scaleTo), PropertyValuesHolder.ofFloat(View.SCALE_X, scaleFrom, scaleTo)});
    }

    public static ObjectAnimator translateY(View view, float transFrom, float transTo) {
        return ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, transFrom, transTo)});
    }
}
