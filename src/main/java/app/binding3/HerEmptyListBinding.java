package app.binding3;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.normelix.gartalor.view.HerEmptyView;

/**
 * Holds a RecyclerView, a HerEmptyView and the back icon under one ConstraintLayout root. All
 * references are final and set once.
 */
public final class HerEmptyListBinding implements ViewBinding {
    public final HerEmptyView emptyView;

    public final AppCompatImageView backIc;

    public final ConstraintLayout root;

    public final RecyclerView recyclerView;

    public HerEmptyListBinding(ConstraintLayout root, AppCompatImageView image, RecyclerView recyclerView, HerEmptyView emptyView) {
        this.root = root;
        this.backIc = image;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
