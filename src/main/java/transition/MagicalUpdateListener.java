/*
 * On each animation frame, passes the animator's current value to the view's i along with false
 * and eight values read from the view's fields.
 */
package transition;

import android.animation.ValueAnimator;

import com.luck.picture.lib.magical.MagicalView;

public final class MagicalUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final MagicalView view;

    public MagicalUpdateListener(MagicalView magicalView) {
        this.view = magicalView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast throws ClassCastException if the animator yields anything but a Float.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        MagicalView magicalView = this.view;
        magicalView.i(false, floatValue, magicalView.a0, magicalView.g0, magicalView.W, magicalView.r0, magicalView.c0, magicalView.p0, magicalView.b0, magicalView.q0);
    }
}
