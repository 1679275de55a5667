/*
 * Pager tab title that keeps the inherited color blend. It also scales between minScale and full
 * size as its page enters or leaves, and turns bold once fully selected.
 */
package net.lucode.hackware.magicindicator.ext.titles;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    public float minScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor));
        // Scale rises linearly from minScale to 1: with 0.75, an enterPercent of 0.5 gives 0.875.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
        // The typeface changes only at the end point, so the previous style holds throughout the
        // transition.
        if (enterPercent >= 1.0f) {
            setTypeface(null, Typeface.BOLD);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor));
        // Mirror of onEnter: with 0.75, a leavePercent of 0.5 also gives 0.875.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
        if (leavePercent >= 1.0f) {
            setTypeface(null, Typeface.NORMAL);
        }
    }

    public float getMinScale() {
        return minScale;
    }

    /**
     * This only stores the value and does not rescale the view; it takes effect on the next
     * onEnter or onLeave.
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
