package app.anim;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * Builds the view animations of the sticker screens: a vertical slide measured in the view's own
 * height, and a set that plays several animations together.
 */
public final class AnimationUtil {
    private AnimationUtil() {
    }

    /**
     * Slides the view from fromY to toY (in heights of the view) over durationMs.
     */
    public static Animation createAnimation(long durationMs, float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(durationMs);
        return animation;
    }

    /**
     * Plays the given animations together, each with its own interpolator.
     */
    public static AnimationSet createSet(Animation[] animations) {
        AnimationSet set = new AnimationSet(false);
        for (Animation animation : animations) {
            if (animation != null) {
                set.addAnimation(animation);
            }
        }
        return set;
    }
}
