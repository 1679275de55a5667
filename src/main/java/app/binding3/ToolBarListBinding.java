/*
 * Holds a LinearLayoutCompat root with a CommonToolBar and a FeedHeadFooterListView, exposing both
 * as final fields and the root through getRoot().
 */
package app.binding3;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.normelix.gartalor.local.common.CommonToolBar;
import com.normelix.gartalor.local.feed.FeedHeadFooterListView;

public final class ToolBarListBinding implements ViewBinding {
    public final FeedHeadFooterListView feedList;

    public final LinearLayoutCompat root;

    public final CommonToolBar toolbar;

    /**
     * The views are stored as passed, with no null checks, and the toolbar argument comes before
     * the list.
     */
    public ToolBarListBinding(LinearLayoutCompat root, CommonToolBar toolbar, FeedHeadFooterListView feedList) {
        this.root = root;
        this.toolbar = toolbar;
        this.feedList = feedList;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
