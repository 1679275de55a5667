/*
 * Holds the views of a screen with a CommonToolBar, a title text, an empty view and a
 * RecyclerView, plus two plain View references, and binds no data.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.normelix.gartalor.local.common.CommonToolBar;
import com.normelix.gartalor.view.HerEmptyView;

import androidx.viewbinding.ViewBinding;

public final class ToolBarLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final CommonToolBar toolBar;

    public final View topView;

    public final View bottomView;

    public final TextView titleText;

    public final HerEmptyView emptyView;

    public final RecyclerView recycler;

    /**
     * Arguments are stored in the order given, so callers must not swap topView and bottomView,
     * which share the View type.
     */
    public ToolBarLayoutBinding(ConstraintLayout rootView, CommonToolBar toolBar, View topView, View bottomView,
            TextView titleText, HerEmptyView emptyView, RecyclerView recycler) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.topView = topView;
        this.bottomView = bottomView;
        this.titleText = titleText;
        this.emptyView = emptyView;
        this.recycler = recycler;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
