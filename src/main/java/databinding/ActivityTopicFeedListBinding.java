/*
 * Binds the views of the topic feed screen with a checked lookup. inflate builds
 * activity_topic_feed_list without a parent and hands the root to bind. bind finds each required
 * view by id, stops at the first one absent, and only then calls the private constructor, so a
 * built binding never holds a null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.feed.FeedPullHeadFooterListView;
import com.normelix.gartalor.local.topic.TopicFeedListHead;

/**
 * View binding of the topic feed screen (activity_topic_feed_list): the topic header, the feed
 * list, the collapsing tool bar and the publish button.
 */
public final class ActivityTopicFeedListBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final FeedPullHeadFooterListView feedList;
    public final TopicFeedListHead topicHead;
    public final Toolbar toolbar;
    public final ImageView toolBarBack;
    public final TextView titleName;
    public final ImageView shareIv;
    public final ImageView ivFollowIcon;
    public final LinearLayoutCompat publishContainer;

    /**
     * Private, so bind is the only way in and its null checks always run first.
     */
    private ActivityTopicFeedListBinding(FrameLayout rootView, FeedPullHeadFooterListView feedList, TopicFeedListHead topicHead,
            Toolbar toolbar, ImageView toolBarBack, TextView titleName, ImageView shareIv, ImageView ivFollowIcon,
            LinearLayoutCompat publishContainer) {
        this.rootView = rootView;
        this.feedList = feedList;
        this.topicHead = topicHead;
        this.toolbar = toolbar;
        this.toolBarBack = toolBarBack;
        this.titleName = titleName;
        this.shareIv = shareIv;
        this.ivFollowIcon = ivFollowIcon;
        this.publishContainer = publishContainer;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityTopicFeedListBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_topic_feed_list, null, false));
    }

    /** Throws NullPointerException naming the first required view the layout lacks. */
    public static ActivityTopicFeedListBinding bind(View view) {
        // The order of ids fixes each view's index in views, and the casts below rely on it:
        // adding a view means adding its id here and its cast at the same index.
        int[] ids = {R.id.feed_list, R.id.topic_head, R.id.toolbar, R.id.tool_bar_back, R.id.title_name, R.id.share_iv,
                R.id.iv_follow_icon, R.id.publish_container};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = view.findViewById(ids[i]);
            if (views[i] == null) {
                // getResourceName turns the id into its full resource name, so the message shows
                // which view of the layout is missing.
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        // The view passed in is cast to FrameLayout, so bind needs the layout's top view itself,
        // not a child of it.
        return new ActivityTopicFeedListBinding((FrameLayout) view, (FeedPullHeadFooterListView) views[0], (TopicFeedListHead) views[1],
                (Toolbar) views[2], (ImageView) views[3], (TextView) views[4], (ImageView) views[5], (ImageView) views[6],
                (LinearLayoutCompat) views[7]);
    }
}
