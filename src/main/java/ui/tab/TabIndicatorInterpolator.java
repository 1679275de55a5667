/*
 * Animates a tab indicator between two tabs. The left and right edges follow different easing
 * curves, so the leading edge runs ahead and the trailing edge lags, which stretches the indicator
 * mid-move.
 */
package ui.tab;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.a_2;

import interpolator.Interpolators;

public final class TabIndicatorInterpolator extends a_2 {
    @Override
    public final void b(TabLayout tabLayout, View view, View view2, float offset, Drawable indicator) {
        RectF startBounds = a(tabLayout, view);
        RectF endBounds = a(tabLayout, view2);
        float leftFraction = 0.0f;
        float rightFraction = 0.0f;
        // Moving right, left uses 1 - cos(offset·π/2) and right uses sin(offset·π/2); equal lefts
        // take the else branch. At offset 0.5, fractions are 0.2929 and 0.7071: lefts 0→100 give
        // 29, rights 50→150 give 121.
        if (startBounds.left < endBounds.left) {
            leftFraction = (float) (1.0d - Math.cos((offset * 3.141592653589793d) / 2.0d));
            rightFraction = (float) Math.sin((offset * 3.141592653589793d) / 2.0d);
        } else {
            leftFraction = (float) Math.sin((offset * 3.141592653589793d) / 2.0d);
            rightFraction = (float) (1.0d - Math.cos((offset * 3.141592653589793d) / 2.0d));
        }
        int startLeft = (int) startBounds.left;
        int endLeft = (int) endBounds.left;
        LinearInterpolator linear = Interpolators.LINEAR;
        // Offset 0 yields the start bounds and offset 1 the end bounds. Edges are truncated to int
        // before interpolating, while top and bottom keep the indicator's current values.
        int left = Math.round(leftFraction * (endLeft - startLeft)) + startLeft;
        int startRight = (int) startBounds.right;
        int right = Math.round(rightFraction * ((int) endBounds.right - startRight)) + startRight;
        indicator.setBounds(left, indicator.getBounds().top, right, indicator.getBounds().bottom);
    }
}
