/*
 * Holds direct references to a FrameLayout root that contains a FeedPullHeadFooterListView, a head
 * image, a footer row with an image and text, and an empty-state image inside its own container;
 * getRoot returns that FrameLayout.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.normelix.gartalor.local.feed.FeedPullHeadFooterListView;

public final class FeedPullListBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout emptyContainer;
    public final FeedPullHeadFooterListView listView;
    public final ImageView emptyImage;
    public final ImageView footImage;
    public final FrameLayout root;
    public final LinearLayoutCompat footerLayout;
    public final ImageView headImage;
    public final TextView footText;

    /**
     * headImage2, footImage2 and emptyImage2 share the ImageView type, so callers must keep this
     * parameter order or the wrong image gets bound.
     */
    public FeedPullListBinding(FrameLayout rootView, FeedPullHeadFooterListView listView2, ImageView headImage2, LinearLayoutCompat footerLayout2, ImageView footImage2, TextView footText2, ImageView emptyImage2, FrameLayout emptyContainer2) {
        this.root = rootView;
        this.listView = listView2;
        this.headImage = headImage2;
        this.footerLayout = footerLayout2;
        this.footImage = footImage2;
        this.footText = footText2;
        this.emptyImage = emptyImage2;
        this.emptyContainer = emptyContainer2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
