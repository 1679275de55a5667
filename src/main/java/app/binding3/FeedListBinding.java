/*
 * Pairs a toolbar with a feed list view that takes header and footer items, both inside a root
 * LinearLayoutCompat. The constructor stores the three views and getRoot returns the root, so
 * callers reach the toolbar and list through the public fields.
 */
package app.binding3;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.normelix.gartalor.local.common.CommonToolBar;
import com.normelix.gartalor.local.feed.FeedHeadFooterListView;

public final class FeedListBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;
    public final FeedHeadFooterListView listView;
    public final CommonToolBar toolBar;

    public FeedListBinding(LinearLayoutCompat linearLayoutCompat, CommonToolBar commonToolBar, FeedHeadFooterListView feedHeadFooterListView) {
        this.rootView = linearLayoutCompat;
        this.toolBar = commonToolBar;
        this.listView = feedHeadFooterListView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
