/*
 * Holds the views of a page with a toolbar, back and help icons, title and hint text, and a Lottie
 * loading animation. It also holds a scrolling content area of five item frames with their texts,
 * plus a bottom bar with footer text and dividers. The constructor assigns its 31 arguments to the
 * 31 fields by position, and getRoot returns the root ConstraintLayout. Nothing here sets text,
 * visibility or listeners; callers do that through the fields.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.normelix.gartalor.local.common.CommonToolBar;

public final class MainPageBinding implements ViewBinding {
    public final FrameLayout itemFrame1;
    public final TextView itemText1;
    public final AppCompatImageView itemIcon6;
    public final FrameLayout itemFrame4;
    public final TextView itemText4;
    public final AppCompatImageView itemIcon5;
    public final FrameLayout itemFrame3;
    public final TextView itemText3;
    public final AppCompatImageView itemIcon7;
    public final FrameLayout itemFrame5;
    public final TextView itemText5;
    public final AppCompatImageView itemIcon3;
    public final AppCompatImageView backIcon;
    public final ConstraintLayout root;
    public final AppCompatImageView itemIcon4;
    public final ConstraintLayout contentLayout;
    public final FrameLayout itemFrame2;
    public final TextView itemText2;
    public final LinearLayoutCompat bottomLayout;
    public final View bottomDivider;
    public final AppCompatImageView itemIcon2;
    /**
     * scrollView is the only ScrollView argument. The item icons, frames and texts follow it in
     * the argument list.
     */
    public final ScrollView scrollView;
    public final AppCompatImageView itemIcon1;
    public final AppCompatImageView helpIcon;
    public final View topShadow;
    public final TextView footerText;
    public final View footerDivider;
    public final TextView hintText;
    /**
     * The Lottie view is stored as given. Starting or stopping playback happens outside this
     * class.
     */
    public final LottieAnimationView loadingAnimation;
    public final TextView titleView;
    public final CommonToolBar toolBar;

    /**
     * The ConstraintLayouts go to root then content. The Views go to top shadow, bottom and footer
     * divider. The TextViews are title, hint, then itemText1 to 5 paired with itemFrame1 to 5,
     * then footer.
     */
    public MainPageBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, CommonToolBar commonToolBar, TextView textView, AppCompatImageView appCompatImageView2, View view, TextView textView2, LottieAnimationView lottieAnimationView, View view2, ConstraintLayout constraintLayout2, ScrollView scrollView, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, AppCompatImageView appCompatImageView5, FrameLayout frameLayout, TextView textView3, AppCompatImageView appCompatImageView6, FrameLayout frameLayout2, TextView textView4, AppCompatImageView appCompatImageView7, FrameLayout frameLayout3, TextView textView5, AppCompatImageView appCompatImageView8, FrameLayout frameLayout4, TextView textView6, AppCompatImageView appCompatImageView9, FrameLayout frameLayout5, TextView textView7, LinearLayoutCompat linearLayoutCompat, TextView textView8, View view3) {
        this.root = constraintLayout;
        this.backIcon = appCompatImageView;
        this.toolBar = commonToolBar;
        this.titleView = textView;
        this.helpIcon = appCompatImageView2;
        this.topShadow = view;
        this.hintText = textView2;
        this.loadingAnimation = lottieAnimationView;
        this.bottomDivider = view2;
        this.contentLayout = constraintLayout2;
        this.scrollView = scrollView;
        // The image views are also mapped by position. The first goes to backIcon and the second
        // to helpIcon. The next three go to itemIcon1 to 3, ahead of the first frame. Each of the
        // next four follows frames 1 to 4 and goes to itemIcon4 to 7. Icon numbers therefore do
        // not match frame numbers, and itemFrame5 has no icon after it.
        this.itemIcon1 = appCompatImageView3;
        this.itemIcon2 = appCompatImageView4;
        this.itemIcon3 = appCompatImageView5;
        this.itemFrame1 = frameLayout;
        this.itemText1 = textView3;
        this.itemIcon4 = appCompatImageView6;
        this.itemFrame2 = frameLayout2;
        this.itemText2 = textView4;
        this.itemIcon5 = appCompatImageView7;
        this.itemFrame3 = frameLayout3;
        this.itemText3 = textView5;
        this.itemIcon6 = appCompatImageView8;
        this.itemFrame4 = frameLayout4;
        this.itemText4 = textView6;
        this.itemIcon7 = appCompatImageView9;
        this.itemFrame5 = frameLayout5;
        this.itemText5 = textView7;
        // bottomLayout is the only LinearLayoutCompat argument and comes just before the footer
        // text, so it cannot be mixed up with another argument of its type.
        this.bottomLayout = linearLayoutCompat;
        this.footerText = textView8;
        this.footerDivider = view3;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
