package app.live.callback;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.normelix.gartalor.live.LiveEnterActivity;

/**
 * viewPage change
 **/
public final class LiveEnterPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * 设置selecttab的选中
     *
     * @param position 选中的页面下标
     */
    @Override
    public final void onPageSelected(final int position) {
        // This keeps the tab strip in step with the pager. position must also be a valid tab
        // index.
        final TabLayout.Tab tabLayout = activity.getViewBinding().tabLayout.getTabAt(position);
        activity.getViewBinding().tabLayout.selectTab(tabLayout, true);
    }

    /**
     * Scroll progress and state changes are not used.
     */
    @Override
    public final void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    public LiveEnterPageChangeListener(LiveEnterActivity activity) {
        super();
        this.activity = activity;
    }

    public final LiveEnterActivity activity;
}
