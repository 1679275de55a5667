/*
 * Holds the views of a page under a root RelativeLayout: a back button, a top bar, a widget
 * ViewPager2, an indicator row with two select views, a scroll area, and subscribe and add-widget
 * buttons. Unlike the other bindings here, it can build itself. inflate loads the layout, looks up
 * each child by id and passes them to the constructor in its argument order. getRoot returns the
 * inflated RelativeLayout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.normelix.gartalor.R;

public final class ProfilePageBinding implements ViewBinding {
    public final RelativeLayout rlTop;
    public final RelativeLayout rlSubscribe;
    public final View select2;
    public final TextView countView;
    public final RelativeLayout rlAddWidget;
    public final ImageView ivBack;
    public final View overlay;
    public final ViewPager2 vpWidget;
    public final RelativeLayout root;
    public final ScrollView scrollView;
    public final View scrollPlaceHolder;
    public final TextView tvSub;
    public final LinearLayoutCompat tabLayout;
    public final TextView tvGuide02;
    public final View select1;

    /**
     * The arguments are not in field order. The RelativeLayouts after the root go to the add-widget
     * button, the subscribe button and the top bar. The Views go to overlay, scroll placeholder and
     * the two indicator dots. The TextViews go to guide text, subscribe text and count.
     */
    public ProfilePageBinding(RelativeLayout relativeLayout, View view, ImageView imageView, LinearLayoutCompat linearLayoutCompat, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4, View view2, ScrollView scrollView, View view3, View view4, TextView textView, TextView textView2, TextView textView3, ViewPager2 viewPager2) {
        this.root = relativeLayout;
        this.rlSubscribe = relativeLayout3;
        this.rlTop = relativeLayout4;
        this.select2 = view4;
        this.countView = textView3;
        this.ivBack = imageView;
        this.rlAddWidget = relativeLayout2;
        this.overlay = view;
        this.tvGuide02 = textView;
        this.vpWidget = viewPager2;
        this.scrollView = scrollView;
        this.scrollPlaceHolder = view2;
        this.tvSub = textView2;
        this.tabLayout = linearLayoutCompat;
        this.select1 = view3;
    }

    /**
     * Inflates with a null parent and attachToRoot set to false, so the root comes back detached
     * and its layout params are not resolved against a parent; the caller must add it to a
     * container. The root is cast to RelativeLayout, so a different root type throws
     * ClassCastException.
     */
    public static ProfilePageBinding inflate(LayoutInflater inflater) {
        RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.activity_daily_question, null, false);
        // Each findViewById result goes straight to a constructor parameter. A missing id leaves
        // that field null, and a view of the wrong type fails the implicit cast with
        // ClassCastException. The ll_indicator row becomes tabLayout, and tv_title becomes
        // countView.
        return new ProfilePageBinding(root,
                root.findViewById(R.id.overlay),
                root.findViewById(R.id.iv_back),
                root.findViewById(R.id.ll_indicator),
                root.findViewById(R.id.rl_add_widget),
                root.findViewById(R.id.rl_subscribe),
                root.findViewById(R.id.rl_top),
                root.findViewById(R.id.scroll_place_holder),
                root.findViewById(R.id.scroll_view),
                root.findViewById(R.id.select1),
                root.findViewById(R.id.select2),
                root.findViewById(R.id.tv_guide_02),
                root.findViewById(R.id.tv_sub),
                root.findViewById(R.id.tv_title),
                root.findViewById(R.id.vp_widget));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
