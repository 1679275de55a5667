package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the scrolling list screen's views without binding data. getRoot returns the outer
 * ConstraintLayout, not the NestedScrollView.
 */
public final class NestedScrollBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final LinearLayoutCompat linear;

    public final TextView titleText;

    public final RecyclerView recycler;

    public final TextView emptyText;

    public final NestedScrollView scroll;

    public final TextView footerText;

    public final ImageView icon;

    public final FrameLayout container;

    /**
     * titleText, emptyText and footerText are all TextViews passed by position. Swapping them
     * compiles but puts each text in the wrong view.
     */
    public NestedScrollBinding(ConstraintLayout rootView, LinearLayoutCompat linear, TextView titleText,
            RecyclerView recycler, TextView emptyText, NestedScrollView scroll, TextView footerText,
            ImageView icon, FrameLayout container) {
        this.rootView = rootView;
        this.linear = linear;
        this.titleText = titleText;
        this.recycler = recycler;
        this.emptyText = emptyText;
        this.scroll = scroll;
        this.footerText = footerText;
        this.icon = icon;
        this.container = container;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
