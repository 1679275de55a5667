/*
 * Update listener that scrolls a BaseTabLayout horizontally to each animated value, truncated to
 * an int, with vertical scroll held at 0, so a ValueAnimator drives the tab strip's scrolling.
 */
package widget;

import android.animation.ValueAnimator;

import com.talvetra.mls.weight.BaseTabLayout;

public final class TabScrollListener implements ValueAnimator.AnimatorUpdateListener {

    public final BaseTabLayout tabLayout;

    public TabScrollListener(BaseTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int scrollX = ((Number) animation.getAnimatedValue()).intValue();
        tabLayout.scrollTo(scrollX, 0);
    }
}
