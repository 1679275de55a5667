package app.binding3;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.local.topic.TopicFollowFragViewModel;

import com.normelix.gartalor.local.bean.TopicInfo;
import com.normelix.gartalor.local.view.TopicFollowButton;
import com.normelix.gartalor.view.EmojiTextView;
import com.talvetra.momo.android.view.RoundCornerFrameLayout;
import com.talvetra.momo.android.view.RoundCornerImageView;

/**
 * Declares the data-binding holder for a topic card: name, description and count texts, a cover
 * image, a follow button, a "more" button and a rounded card frame. It has fields for a
 * TopicFollowFragViewModel and a TopicInfo but, unlike the other abstract bindings here, declares
 * no setters for them.
 */
public abstract class TopicItemBinding2 extends ViewDataBinding {

    public final EmojiTextView nameView;

    public final TopicFollowButton followButton;

    public final RoundCornerImageView coverView;

    public final TextView countView;

    public final ImageButton moreButton;

    public final RoundCornerFrameLayout cardLayout;

    public final TextView descView;

    public TopicFollowFragViewModel mFollowState;

    public TopicInfo mTopic;

    public TopicItemBinding2(Object _bindingComponent, View _root,
                             EmojiTextView nameView, TopicFollowButton followButton, RoundCornerImageView coverView,
                             TextView countView, ImageButton moreButton, RoundCornerFrameLayout cardLayout,
                             TextView descView) {
        // One observable local field slot is reserved for change registration.
        super(_bindingComponent, _root, 1);
        this.nameView = nameView;
        this.followButton = followButton;
        this.coverView = coverView;
        this.countView = countView;
        this.moreButton = moreButton;
        this.cardLayout = cardLayout;
        this.descView = descView;
    }
}
