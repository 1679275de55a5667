package com.talvetra.framework.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the framework module's pager (the module is not in the project): a ViewPager whose
 * swiping between pages can be switched off; pages still change through setCurrentItem.
 */
public class ScrollViewPager extends ViewPager {
    private boolean scrollHorizontalEnabled = true;

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollHorizontalEnabled(boolean enabled) {
        scrollHorizontalEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollHorizontalEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollHorizontalEnabled && super.onTouchEvent(ev);
    }
}
