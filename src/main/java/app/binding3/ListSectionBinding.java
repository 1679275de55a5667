/*
 * Holds a section whose FrameLayout root wraps a LinearLayout container, a title TextView and a
 * RecyclerView. The constructor only stores these views, and getRoot returns the FrameLayout
 * rather than the inner container.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListSectionBinding implements ViewBinding {
    public final LinearLayout container;
    public final RecyclerView recyclerView;
    public final FrameLayout root;
    public final TextView titleView;

    public ListSectionBinding(FrameLayout frameLayout, LinearLayout linearLayout, RecyclerView recyclerView, TextView textView) {
        this.root = frameLayout;
        this.container = linearLayout;
        this.recyclerView = recyclerView;
        this.titleView = textView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
