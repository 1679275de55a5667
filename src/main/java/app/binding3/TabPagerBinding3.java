/*
 * Holds a RelativeLayout root with a TabLayout and a ViewPager2; it only stores them and does no
 * linking of the two itself.
 */
package app.binding3;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding3 implements androidx.viewbinding.ViewBinding {
    public final RelativeLayout root;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public TabPagerBinding3(RelativeLayout rootView, TabLayout tabLayout2, ViewPager2 viewPager2) {
        this.root = rootView;
        this.tabLayout = tabLayout2;
        this.viewPager = viewPager2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
