/*
 * Wraps a FrameLayout root and its RecyclerView as a view binding that binds no data.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerLayoutBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final RecyclerView recycler;

    public RecyclerLayoutBinding(FrameLayout rootView, RecyclerView recycler) {
        this.rootView = rootView;
        this.recycler = recycler;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
