package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Plain view binding for the profile page. Fields are final and set only by the constructor.
 */
public final class ProfilePageBinding implements ViewBinding {
    public final RelativeLayout actionBar;
    public final RelativeLayout bottomBar;
    public final View bottomDivider;
    public final TextView countView;
    public final RelativeLayout headerLayout;
    public final ImageView coverImage;
    public final View overlay;
    public final ViewPager2 pager;
    public final RelativeLayout root;
    public final ScrollView scrollView;
    public final View shadow;
    public final TextView subtitleView;
    public final LinearLayoutCompat tabLayout;
    public final TextView titleView;
    public final View topDivider;

    /**
     * The arguments are not in field order. The RelativeLayouts after the root go to header,
     * bottom bar and action bar. The Views go to overlay, shadow, top divider and bottom divider.
     * The TextViews go to title, subtitle and count.
     */
    public ProfilePageBinding(RelativeLayout relativeLayout, View view, ImageView imageView, LinearLayoutCompat linearLayoutCompat, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4, View view2, ScrollView scrollView, View view3, View view4, TextView textView, TextView textView2, TextView textView3, ViewPager2 viewPager2) {
        this.root = relativeLayout;
        this.bottomBar = relativeLayout3;
        this.actionBar = relativeLayout4;
        this.bottomDivider = view4;
        this.countView = textView3;
        this.coverImage = imageView;
        this.headerLayout = relativeLayout2;
        this.overlay = view;
        this.titleView = textView;
        this.pager = viewPager2;
        this.scrollView = scrollView;
        this.shadow = view2;
        this.subtitleView = textView2;
        this.tabLayout = linearLayoutCompat;
        this.topDivider = view3;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
