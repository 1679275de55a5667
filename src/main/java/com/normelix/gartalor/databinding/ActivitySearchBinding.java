/*
 * Binds the search screen's layout to its header and the frame that holds the pages. inflate
 * inflates the layout with no parent and passes the root to bind. bind looks up the header and
 * then the container, throwing NullPointerException with the resource name of the first one it
 * does not find. After both checks pass, it casts the root to ConstraintLayout.
 */
package com.normelix.gartalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.normelix.gartalor.R;
import com.normelix.gartalor.ui.search.view.SearchHeaderView;

/**
 * View binding of the search screen (activity_search): the search header and the container the
 * history, suggestion and result pages are shown in.
 */
public final class ActivitySearchBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final SearchHeaderView searchHeader;
    public final FrameLayout fragmentContainer;

    private ActivitySearchBinding(ConstraintLayout rootView, SearchHeaderView searchHeader, FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.searchHeader = searchHeader;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater) {
        // Inflated unattached; the caller puts getRoot() on screen itself.
        return bind(inflater.inflate(R.layout.activity_search, null, false));
    }

    /** Throws NullPointerException naming the first required view the layout lacks. */
    public static ActivitySearchBinding bind(View view) {
        // findViewById searches the whole tree under view, so the header may sit at any depth.
        SearchHeaderView searchHeader = view.findViewById(R.id.search_header);
        if (searchHeader == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.search_header));
        }
        FrameLayout fragmentContainer = view.findViewById(R.id.fragment_container);
        if (fragmentContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.fragment_container));
        }
        // Both children were found, but the root must itself be a ConstraintLayout or this cast
        // throws ClassCastException.
        return new ActivitySearchBinding((ConstraintLayout) view, searchHeader, fragmentContainer);
    }
}
