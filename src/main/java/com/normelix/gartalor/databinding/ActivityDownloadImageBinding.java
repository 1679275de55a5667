/*
 * Gives typed references to the views of the activity_download_image layout. bind first checks
 * that each required id is present and then wraps the root and those views; inflate builds the
 * layout and passes it to bind.
 */
package com.normelix.gartalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.common.CommonToolBar;
import com.normelix.gartalor.view.HerEmptyView;

/**
 * Views of the image download page (activity_download_image): toolbar, the grid of resources,
 * the empty/error view, and the save button with its progress bar.
 */
public final class ActivityDownloadImageBinding implements ViewBinding {
    /**
     * bind casts the root to ConstraintLayout, so a layout with another root type throws
     * ClassCastException.
     */
    private final ConstraintLayout rootView;
    public final CommonToolBar commonToolBarView;
    public final RecyclerView list;
    public final HerEmptyView emptyView;
    public final View downloadTwo;
    public final TextView downloadTxt;

    private ActivityDownloadImageBinding(ConstraintLayout rootView, CommonToolBar commonToolBarView, RecyclerView list,
            HerEmptyView emptyView, View downloadTwo, TextView downloadTxt) {
        this.rootView = rootView;
        this.commonToolBarView = commonToolBarView;
        this.list = list;
        this.emptyView = emptyView;
        this.downloadTwo = downloadTwo;
        this.downloadTxt = downloadTxt;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityDownloadImageBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and left unattached, so the caller must add getRoot() to a view
        // hierarchy itself.
        return bind(inflater.inflate(R.layout.activity_download_image, null, false));
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    public static ActivityDownloadImageBinding bind(View root) {
        // Ids are checked in this order, so the message names the first missing one and no binding
        // is built.
        int[] ids = {R.id.common_tool_bar_view, R.id.list, R.id.empty_view, R.id.download_two, R.id.download_txt};
        for (int id : ids) {
            if (root.findViewById(id) == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
            }
        }
        // Each view is looked up again after the check, and the generic return type of
        // findViewById supplies each cast.
        return new ActivityDownloadImageBinding((ConstraintLayout) root, root.findViewById(R.id.common_tool_bar_view),
                root.findViewById(R.id.list), root.findViewById(R.id.empty_view), root.findViewById(R.id.download_two),
                root.findViewById(R.id.download_txt));
    }
}
