/*
 * Holds a root LinearLayoutCompat with a tab row and a horizontally scrolling RecyclerView
 * subclass for the hot list. The constructor stores the views, and getRoot returns the root.
 */
package app.binding3;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.normelix.gartalor.local.feed.hotdiscussion.view.HorizontalScrollRecyclerView;

public final class HotDiscussionBinding implements ViewBinding {
    public final HorizontalScrollRecyclerView hotList;
    public final LinearLayoutCompat rootView;
    public final LinearLayoutCompat tabLayout;

    /**
     * The two LinearLayoutCompat arguments map by position, root first and tab row second.
     */
    public HotDiscussionBinding(LinearLayoutCompat linearLayoutCompat, LinearLayoutCompat linearLayoutCompat2, HorizontalScrollRecyclerView horizontalScrollRecyclerView) {
        this.rootView = linearLayoutCompat;
        this.tabLayout = linearLayoutCompat2;
        this.hotList = horizontalScrollRecyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
