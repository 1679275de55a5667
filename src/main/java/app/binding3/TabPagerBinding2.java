/*
 * Holds the views of a tabbed pager layout: an icon, a TabLayout, a divider and a ViewPager under
 * one ConstraintLayout, which getRoot returns.
 */
package app.binding3;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding2 implements androidx.viewbinding.ViewBinding {

    // views

    public final ConstraintLayout rootLayout;

    public final AppCompatImageView iconView;

    public final TabLayout tabLayout;

    public final View divider;

    public final ViewPager pager;

    public TabPagerBinding2(ConstraintLayout root, AppCompatImageView icon, TabLayout tabs, View divider, ViewPager pager) {
        this.rootLayout = root;
        this.iconView = icon;
        this.tabLayout = tabs;
        // divider is typed as a plain View, so any view can be passed for it.
        this.divider = divider;
        this.pager = pager;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
