/*
 * View-binding holder that keeps a toolbar, a feed list and a LinearLayoutCompat container as
 * final fields, each set once by the constructor.
 */
package app.binding3;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.normelix.gartalor.local.common.CommonToolBar;
import com.normelix.gartalor.local.feed.FeedHeadFooterListView;

import androidx.viewbinding.ViewBinding;

public final class FeedHeadFooterBinding implements ViewBinding {
    public final FeedHeadFooterListView listView;
    public final LinearLayoutCompat rootContainer;
    public final CommonToolBar toolBar;

    public FeedHeadFooterBinding(LinearLayoutCompat linearLayoutCompat, CommonToolBar commonToolBar, FeedHeadFooterListView feedHeadFooterListView) {
        this.rootContainer = linearLayoutCompat;
        this.toolBar = commonToolBar;
        this.listView = feedHeadFooterListView;
    }

    @Override
    public final View getRoot() {
        return rootContainer;
    }
}
