/*
 * Holds the views of a list screen with an empty state: a RecyclerView, a HerEmptyView and three
 * text views under a root ConstraintLayout. Nothing is looked up or configured here; the
 * constructor stores references and getRoot returns the root.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.normelix.gartalor.view.HerEmptyView;

public final class EmptyListBinding implements ViewBinding {
    public final TextView actionText;
    public final HerEmptyView emptyView;
    public final TextView footerText;
    public final RecyclerView recyclerView;
    public final ConstraintLayout root;
    public final TextView titleView;

    /**
     * The three TextViews map by position to the title, footer and action text.
     */
    public EmptyListBinding(ConstraintLayout constraintLayout, TextView textView, HerEmptyView herEmptyView, RecyclerView recyclerView, TextView textView2, TextView textView3) {
        this.root = constraintLayout;
        this.titleView = textView;
        this.emptyView = herEmptyView;
        this.recyclerView = recyclerView;
        this.footerText = textView2;
        this.actionText = textView3;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
