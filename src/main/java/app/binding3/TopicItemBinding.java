/*
 * Declares the data-binding base for a topic row with an avatar, a name, a description and a
 * follow button, bound from a TopicInfo variable. TopicItemBindingImpl fills in setTopic and the
 * binding logic.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.local.bean.TopicInfo;
import com.normelix.gartalor.local.view.TopicFollowButton;
import com.talvetra.momo.android.view.RoundCornerImageView;

public abstract class TopicItemBinding extends ViewDataBinding {
    public final RoundCornerImageView avatar;
    public final TextView description;
    public final TopicFollowButton followButton;
    public final TextView name;

    public TopicInfo topic;

    public abstract void setTopic(TopicInfo topicInfo);

    public TopicItemBinding(Object bindingComponent, View view, TextView textView, TopicFollowButton topicFollowButton, RoundCornerImageView roundCornerImageView, TextView textView2) {
        // Reserves one observable local field slot, which TopicItemBindingImpl uses as slot 0 for
        // the topic.
        super(bindingComponent, view, 1);
        this.description = textView;
        this.followButton = topicFollowButton;
        this.avatar = roundCornerImageView;
        this.name = textView2;
    }
}
