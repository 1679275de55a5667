/*
 * Declares the data-binding holder for a topic feed item with a circular avatar and a "more" icon,
 * and one abstract setter for its TopicFeeds.
 */
package app.binding3;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.local.bean.TopicFeeds;
import com.mm.recorduisdk.widget.CircleImageView;

public abstract class TopicFeedsItemBinding extends ViewDataBinding {

    public final CircleImageView avatarView;

    public final AppCompatImageView moreIcon;

    /**
     * Settable only through setTopicFeeds as far as this class declares.
     */
    public TopicFeeds mTopicFeeds;

    public TopicFeedsItemBinding(Object _bindingComponent, View _root,
                                 CircleImageView avatarView, AppCompatImageView moreIcon) {
        super(_bindingComponent, _root, 0);
        this.avatarView = avatarView;
        this.moreIcon = moreIcon;
    }

    public abstract void setTopicFeeds(TopicFeeds topicFeeds);
}
