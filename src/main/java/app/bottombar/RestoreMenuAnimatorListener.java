/*
 * Animator listener that runs only when an animation finishes without a cancel. It first applies
 * any nonzero a1 to the bar: it resets a1, clears the menu and passes the value to k. It then
 * calls bar.v with the stored menu view, visibility and animate flag, plus whether that step ran.
 */
package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class RestoreMenuAnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;
    public final int visibility;
    public final boolean animate;
    public final ActionMenuView menuView;
    /**
     * Set by onAnimationCancel. A cancelled Animator still calls onAnimationEnd, so this flag is
     * what stops the end work after a cancel.
     */
    public boolean cancelled;

    public RestoreMenuAnimatorListener(BottomAppBar bar, ActionMenuView menuView, int visibility, boolean animate) {
        this.bar = bar;
        this.menuView = menuView;
        this.visibility = visibility;
        this.animate = animate;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!this.cancelled) {
            BottomAppBar bar = this.bar;
            int i = bar.a1;
            // z records whether a nonzero a1 was applied, and it goes to v as its last argument.
            boolean z = i != 0;
            if (i != 0) {
                // a1 is reset to 0 first, so a later end callback does not apply the same value
                // again.
                bar.a1 = 0;
                bar.getMenu().clear();
                bar.k(i);
            }
            ActionMenuView menuView = this.menuView;
            int visibility = this.visibility;
            boolean animate = this.animate;
            bar.v(menuView, visibility, animate, z);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }
}
