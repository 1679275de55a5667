package com.normelix.gartalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.normelix.gartalor.R;

/**
 * Views of activity_daily_question: the top bar with back and subscribe buttons, and the scrolling
 * page with the widget cover pager, its two indicator dots, the guide text and the add-widget
 * button.
 */
public final class ActivityDailyQuestionBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final ScrollView scrollView;

    public final View scrollPlaceHolder;

    public final ViewPager2 vpWidget;

    public final View select1;

    public final View select2;

    public final TextView tvGuide02;

    public final RelativeLayout rlAddWidget;

    public final RelativeLayout rlTop;

    public final ImageView ivBack;

    public final RelativeLayout rlSubscribe;

    public final TextView tvSub;

    public ActivityDailyQuestionBinding(FrameLayout rootView, ScrollView scrollView, View scrollPlaceHolder, ViewPager2 vpWidget, View select1, View select2, TextView tvGuide02, RelativeLayout rlAddWidget, RelativeLayout rlTop, ImageView ivBack, RelativeLayout rlSubscribe, TextView tvSub) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.scrollPlaceHolder = scrollPlaceHolder;
        this.vpWidget = vpWidget;
        this.select1 = select1;
        this.select2 = select2;
        this.tvGuide02 = tvGuide02;
        this.rlAddWidget = rlAddWidget;
        this.rlTop = rlTop;
        this.ivBack = ivBack;
        this.rlSubscribe = rlSubscribe;
        this.tvSub = tvSub;
    }

    public static ActivityDailyQuestionBinding inflate(LayoutInflater inflater) {
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.activity_daily_question, null, false);
        return new ActivityDailyQuestionBinding(root,
                root.findViewById(R.id.scroll_view),
                root.findViewById(R.id.scroll_place_holder),
                root.findViewById(R.id.vp_widget),
                root.findViewById(R.id.select1),
                root.findViewById(R.id.select2),
                root.findViewById(R.id.tv_guide_02),
                root.findViewById(R.id.rl_add_widget),
                root.findViewById(R.id.rl_top),
                root.findViewById(R.id.iv_back),
                root.findViewById(R.id.rl_subscribe),
                root.findViewById(R.id.tv_sub));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
