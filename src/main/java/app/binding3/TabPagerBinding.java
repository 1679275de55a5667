/*
 * Holds final references to a tabbed screen under a ConstraintLayout root: back and more buttons,
 * a content FrameLayout, a TabLayout, a title, a ViewPager2 and a divider. Nothing in this class
 * links the TabLayout to the ViewPager2.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding implements ViewBinding {

    public final AppCompatImageView backButton;

    public final FrameLayout contentContainer;

    public final View divider;

    public final AppCompatImageView moreButton;

    public final ConstraintLayout root;

    public final TabLayout tabLayout;

    public final TextView titleText;

    public final ViewPager2 viewPager;

    /**
     * backButton and moreButton are both AppCompatImageViews, so the second and third arguments
     * must not be swapped.
     */
    public TabPagerBinding(ConstraintLayout root, AppCompatImageView backButton, AppCompatImageView moreButton, FrameLayout contentContainer, TabLayout tabLayout, TextView titleText, ViewPager2 viewPager, View divider) {
        this.root = root;
        this.backButton = backButton;
        this.moreButton = moreButton;
        this.contentContainer = contentContainer;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.viewPager = viewPager;
        this.divider = divider;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
