/*
 * Holds final view references for a list page: a swipe-to-refresh RecyclerView, header and content
 * layouts, progress and footer containers, an empty-state view and a floating bar. The constructor
 * stores them as given and getRoot returns the outer ConstraintLayout.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normelix.gartalor.local.view.FloatAnimBar;
import com.normelix.gartalor.view.HerEmptyView;

import androidx.viewbinding.ViewBinding;

public final class ListPageBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout contentLayout;

    public final FrameLayout progressContainer;

    public final HerEmptyView emptyView;

    public final FloatAnimBar floatBar;

    public final FrameLayout footerContainer;

    public final RecyclerView recyclerView;

    public final SwipeRefreshLayout refreshLayout;

    public final ConstraintLayout headerLayout;

    /**
     * contentLayout and headerLayout share a type, and so do progressContainer and
     * footerContainer. A swap within either pair compiles and binds the wrong view, so the order
     * must match the callers.
     */
    public ListPageBinding(ConstraintLayout rootView,
            ConstraintLayout contentLayout,
            FrameLayout progressContainer, HerEmptyView emptyView,
            FloatAnimBar floatBar, FrameLayout footerContainer,
            RecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
            ConstraintLayout headerLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.progressContainer = progressContainer;
        this.emptyView = emptyView;
        this.floatBar = floatBar;
        this.footerContainer = footerContainer;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.headerLayout = headerLayout;
    }

    @Override
    public View getRoot() {
        // The outer layout returned here is separate from contentLayout, which is stored as its
        // own field.
        return rootView;
    }

}
