/*
 * Animator listener that sets the bar's V0 field to null when the animation ends. Its start
 * callback only reads BottomAppBar.d1.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class ClearV0AnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;

    public ClearV0AnimatorListener(BottomAppBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        int i = BottomAppBar.d1;
        BottomAppBar bar = this.bar;
        // A cancelled Animator still calls onAnimationEnd, so V0 is cleared after a cancel as
        // well.
        bar.V0 = null;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        int i = BottomAppBar.d1;
    }
}
