/*
 * Holds the views of a layout with a CommonToolBar and a FeedHeadFooterListView inside a
 * LinearLayoutCompat, which getRoot returns.
 */
package app.binding3;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.normelix.gartalor.local.common.CommonToolBar;
import com.normelix.gartalor.local.feed.FeedHeadFooterListView;

public final class ToolBarListBinding3 implements androidx.viewbinding.ViewBinding {

    // views

    public final LinearLayoutCompat rootLayout;

    public final CommonToolBar toolBar;

    public final FeedHeadFooterListView listView;

    /**
     * The three parameters have distinct types, so a misplaced argument does not compile.
     */
    public ToolBarListBinding3(LinearLayoutCompat root, CommonToolBar toolbar, FeedHeadFooterListView list) {
        this.rootLayout = root;
        this.toolBar = toolbar;
        this.listView = list;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
