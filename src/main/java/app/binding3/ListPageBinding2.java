/*
 * Holds a list page made of a toolbar, a RecyclerView and a HerEmptyView inside a root
 * ConstraintLayout. The constructor stores references without touching visibility, so the caller
 * chooses between showing the list and showing the empty view. getRoot returns the root.
 */
package app.binding3;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.normelix.gartalor.local.common.CommonToolBar;
import com.normelix.gartalor.view.HerEmptyView;

public final class ListPageBinding2 implements ViewBinding {
    public final HerEmptyView emptyView;
    public final RecyclerView recyclerView;
    public final ConstraintLayout rootView;
    public final CommonToolBar toolBar;

    public ListPageBinding2(ConstraintLayout constraintLayout, CommonToolBar commonToolBar, HerEmptyView herEmptyView, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.toolBar = commonToolBar;
        this.emptyView = herEmptyView;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
