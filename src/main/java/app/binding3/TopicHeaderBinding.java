/*
 * Abstract data-binding base for a topic header. It keeps three circular avatars with their
 * containers, frame and Flow, a cover image in a rounded frame, title, subtitle and count texts,
 * follow and discuss sections, a divider and share controls. The topic info and the list of topic
 * feeds are bound as variables whose setters the subclass implements, and one observable slot is
 * reserved in the superclass.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.local.bean.TopicFeeds;
import com.normelix.gartalor.local.bean.TopicInfo;
import com.talvetra.momo.android.view.RoundCornerImageView;
import com.mm.recorduisdk.widget.CircleImageView;
import com.mm.recorduisdk.widget.RoundCornerFrameLayout;

import java.util.List;

public abstract class TopicHeaderBinding extends ViewDataBinding {
    public final CircleImageView avatarImage1;
    public final CircleImageView avatarImage2;
    public final CircleImageView avatarImage3;
    public final FrameLayout avatarContainer1;
    public final FrameLayout avatarContainer2;
    public final AppCompatImageView avatarFrame;
    public final Flow avatarFlow;
    public final AppCompatImageView arrowImage;
    public final View divider;
    public final RoundCornerFrameLayout coverFrame;
    public final RoundCornerImageView coverImage;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView countText;
    public final ConstraintLayout topicContainer;
    public final ConstraintLayout followLayout;
    public final ConstraintLayout discussLayout;
    public final TextView followCountText;
    public final TextView shareText;
    public final AppCompatImageView shareImage;
    /**
     * These two fields are not final and are not set by the constructor, so they stay null until
     * assigned.
     */
    public List<TopicFeeds> topicFeeds;
    public TopicInfo topicInfo;

    public abstract void setTopicFeeds(List<TopicFeeds> topicFeeds);

    public abstract void setTopicInfo(TopicInfo topicInfo);

    /**
     * Parameter order differs from field order (divider2 and titleText2 come right after
     * avatarFrame2, and coverFrame2 is last), and many parameters share a type. A subclass passing
     * mapped views must follow this exact list, since each view is stored as given.
     */
    public TopicHeaderBinding(Object _bindingComponent, View _root, CircleImageView avatarImage12, CircleImageView avatarImage22, CircleImageView avatarImage32, AppCompatImageView avatarFrame2, View divider2, TextView titleText2, ConstraintLayout topicContainer2, TextView followCountText2, Flow avatarFlow2, ConstraintLayout followLayout2, ConstraintLayout discussLayout2, AppCompatImageView arrowImage2, FrameLayout avatarContainer12, FrameLayout avatarContainer22, AppCompatImageView shareImage2, TextView shareText2, RoundCornerImageView coverImage2, TextView subtitleText2, TextView countText2, RoundCornerFrameLayout coverFrame2) {
        super(_bindingComponent, _root, 1);
        this.avatarImage1 = avatarImage12;
        this.avatarImage2 = avatarImage22;
        this.avatarImage3 = avatarImage32;
        this.avatarFrame = avatarFrame2;
        this.divider = divider2;
        this.titleText = titleText2;
        this.topicContainer = topicContainer2;
        this.followCountText = followCountText2;
        this.avatarFlow = avatarFlow2;
        this.followLayout = followLayout2;
        this.discussLayout = discussLayout2;
        this.arrowImage = arrowImage2;
        this.avatarContainer1 = avatarContainer12;
        this.avatarContainer2 = avatarContainer22;
        this.shareImage = shareImage2;
        this.shareText = shareText2;
        this.coverImage = coverImage2;
        this.subtitleText = subtitleText2;
        this.countText = countText2;
        this.coverFrame = coverFrame2;
    }
}
