/*
 * Declares the data-binding holder for a topic feed header with one circular avatar, and abstract
 * setters for the TopicFeeds, the followed state and the comment count.
 */
package app.binding3;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.local.bean.TopicFeeds;
import com.mm.recorduisdk.widget.CircleImageView;

public abstract class TopicFeedsBinding extends ViewDataBinding {

    public final CircleImageView avatarView;

    public TopicFeeds mTopicFeeds;

    /**
     * A boxed Boolean, so it can be null as well as true or false.
     */
    public Boolean mFollowed;

    public int mCommentCount;

    public TopicFeedsBinding(Object _bindingComponent, View _root,
                             CircleImageView avatarView) {
        // Zero local fields means no observable object is registered for change tracking.
        super(_bindingComponent, _root, 0);
        this.avatarView = avatarView;
    }

    public abstract void setTopicFeeds(TopicFeeds topicFeeds);

    public abstract void setFollowed(Boolean followed);

    public abstract void setCommentCount(int commentCount);
}
