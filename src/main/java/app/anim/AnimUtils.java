package app.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * Hides and shows the edit screens' buttons and panels with a short animation.
 */
public final class AnimUtils {
    private AnimUtils() {
    }

    /** Fades the view out over durationMs; it is invisible once the fade has run. */
    public static void hideWithDelay(long durationMs, final View view) {
        if (view == null) {
            return;
        }
        Animation fade = new AlphaAnimation(1.0f, 0.0f);
        fade.setDuration(durationMs);
        view.startAnimation(fade);
        view.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(view, View.INVISIBLE);
    }

    /** Slides a panel down out of sight (hide) or up into sight over durationMs. */
    public static void animate(View panel, boolean hide, long durationMs) {
        if (panel == null) {
            return;
        }
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, hide ? 0f : 1f, Animation.RELATIVE_TO_SELF, hide ? 1f : 0f);
        slide.setDuration(durationMs);
        panel.startAnimation(slide);
        int visibility = hide ? View.GONE : View.VISIBLE;
        panel.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(panel, visibility);
    }
}
