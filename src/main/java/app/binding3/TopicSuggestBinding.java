/*
 * Declares an abstract data binding for a topic suggestion layout. It has a header with an avatar
 * and name, a RecyclerView of suggested topics, and a card with a cover image, icon and count. It
 * is bound to a topic list and one TopicInfo.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.normelix.gartalor.local.bean.TopicInfo;
import com.talvetra.momo.android.view.RoundCornerImageView;

import java.util.List;

public abstract class TopicSuggestBinding extends ViewDataBinding {

    // views

    public final ConstraintLayout rootLayout;

    public final AppCompatImageView avatarView;

    public final TextView nameText;

    public final RecyclerView topicList;

    public final ConstraintLayout cardLayout;

    public final RoundCornerImageView coverImage;

    public final AppCompatImageView iconView;

    public final TextView countText;

    // variables

    public List<TopicInfo> suggestTopics;

    public TopicInfo topic;

    /**
     * rootLayout takes the content argument and cardLayout the card argument; both are
     * ConstraintLayout, so their order matters. getRoot returns the root passed to super, which
     * may differ from rootLayout.
     */
    public TopicSuggestBinding(Object bindingComponent, View root, ConstraintLayout content, AppCompatImageView avatar, TextView name, RecyclerView suggests, ConstraintLayout card, RoundCornerImageView image, AppCompatImageView icon, TextView count) {
        super(bindingComponent, root, 1);
        this.rootLayout = content;
        this.avatarView = avatar;
        this.nameText = name;
        this.topicList = suggests;
        this.cardLayout = card;
        this.coverImage = image;
        this.iconView = icon;
        this.countText = count;
    }

    /**
     * Sets suggestTopics; the setter's name differs from the field's.
     */
    public abstract void setSuggestTopicList(List<TopicInfo> model);

    public abstract void setTopic(TopicInfo model);
}
