package com.normelix.gartalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.normelix.gartalor.R;

/**
 * Views of activity_rule_list: the scrolling page with the convention list, the link to the full
 * rules and the confirm button, and the toolbar with its back button and title that fades in.
 */
public final class ActivityRuleListBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final NestedScrollView scrollView;

    public final RecyclerView list;

    public final TextView ruleGoTo;

    public final TextView getCard;

    public final ConstraintLayout toolbar;

    public final ImageView toolBarBack;

    public final TextView titleName;

    public ActivityRuleListBinding(ConstraintLayout rootView, NestedScrollView scrollView, RecyclerView list, TextView ruleGoTo, TextView getCard, ConstraintLayout toolbar, ImageView toolBarBack, TextView titleName) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.list = list;
        this.ruleGoTo = ruleGoTo;
        this.getCard = getCard;
        this.toolbar = toolbar;
        this.toolBarBack = toolBarBack;
        this.titleName = titleName;
    }

    public static ActivityRuleListBinding inflate(LayoutInflater inflater) {
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_rule_list, null, false);
        return new ActivityRuleListBinding(root,
                root.findViewById(R.id.scroll_view),
                root.findViewById(R.id.list),
                root.findViewById(R.id.rule_go_to),
                root.findViewById(R.id.get_card),
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.tool_bar_back),
                root.findViewById(R.id.title_name));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
