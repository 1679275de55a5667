package app.fab.impl;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.d_2;

/**
 * Keeps the stored rotation in sync with the view before each draw.
 */
public final class RotationPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final d_2 fab;

    public RotationPreDrawListener(d_2 fab) {
        this.fab = fab;
    }

    @Override
    public final boolean onPreDraw() {
        d_2 fab = this.fab;
        float rotation = fab.r.getRotation();
        // Only a changed rotation is stored and passed on to k(), so frames with the same rotation
        // do no extra work.
        if (fab.l != rotation) {
            fab.l = rotation;
            fab.k();
        }
        // Returning true lets the pending draw proceed.
        return true;
    }
}
