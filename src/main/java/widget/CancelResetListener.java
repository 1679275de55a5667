/*
 * Animator listener for a TouchRippleDrawable: on cancel it zeroes both the drawable's
 * backgroundAlpha field and its background paint's alpha, hiding the tint.
 */
package widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CancelResetListener extends AnimatorListenerAdapter {

    public final TouchRippleDrawable drawable;

    public CancelResetListener(TouchRippleDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        drawable.backgroundAlpha = 0;
        drawable.bgPaint.setAlpha(0);
    }
}
