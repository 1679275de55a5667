/*
 * Binds the report page's layout to typed view fields. inflate inflates the layout with no parent
 * and hands the root to bind. bind first checks that each required id is present, then casts the
 * root to LinearLayout and looks up the five child views a second time for the constructor. A
 * missing child raises NullPointerException naming its resource name, and a root of another type
 * fails on the cast.
 */
package com.normelix.gartalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.normelix.gartalor.R;
import com.normelix.gartalor.view.HerEmptyView;

/**
 * Views of the report page (activity_report): title and text of the report rules, the list of
 * reasons, the submit button and the empty/error view.
 */
public final class ActivityReportBinding implements ViewBinding {
    /**
     * The inflated root itself, the same object getRoot returns.
     */
    public final LinearLayout rootView;
    public final TextView reportTitleView;
    public final TextView reportTextView;
    public final RecyclerView reportOptionList;
    public final TextView btnSubmit;
    public final HerEmptyView emptyView;

    private ActivityReportBinding(LinearLayout rootView, TextView reportTitleView, TextView reportTextView,
            RecyclerView reportOptionList, TextView btnSubmit, HerEmptyView emptyView) {
        this.rootView = rootView;
        this.reportTitleView = reportTitleView;
        this.reportTextView = reportTextView;
        this.reportOptionList = reportOptionList;
        this.btnSubmit = btnSubmit;
        this.emptyView = emptyView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityReportBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and attachToRoot false, so the caller attaches
        // getRoot() itself, for example with setContentView.
        return bind(inflater.inflate(R.layout.activity_report, null, false));
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    public static ActivityReportBinding bind(View root) {
        // Ids are checked in this order, so the exception names the first absent one, and no
        // binding is built with a null field.
        int[] ids = {R.id.report_title_view, R.id.report_text_view, R.id.report_option_list, R.id.btn_submit, R.id.empty_view};
        for (int id : ids) {
            if (root.findViewById(id) == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
            }
        }
        // Each view is found again after the check. The declared parameter types fix what each
        // generic findViewById returns, so a view with the right id but another class fails here
        // with ClassCastException.
        return new ActivityReportBinding((LinearLayout) root, root.findViewById(R.id.report_title_view),
                root.findViewById(R.id.report_text_view), root.findViewById(R.id.report_option_list),
                root.findViewById(R.id.btn_submit), root.findViewById(R.id.empty_view));
    }
}
