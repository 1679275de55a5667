/*
 * Declares the data-binding base for a feed item: final fields for the avatar, media, counters,
 * date and like button, three nested FeedDetailBinding2 action layouts, a nested comment and topic
 * binding, and six bound variables whose setters are abstract. The static bind(View) returns the
 * binding the library creates for the feed item layout, cast to this type. A subclass must
 * implement refreshCounts and every setter.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.R;

import app.feed.callback.FeedListLoader;

import com.normelix.gartalor.local.bean.FeedDetailSource;
import com.normelix.gartalor.local.feed.item.view.FeedCardMediaView;
import com.normelix.gartalor.local.feed.item.view.FeedNormalItemView;
import com.normelix.gartalor.ui.profile.avatar.data.AvatarFrame;
import com.normelix.gartalor.view.AvatarWidgetView;
import com.normelix.gartalor.view.EmojiTextView;
import com.normelix.gartalor.view.NickCreatorWidgetView;
import com.mm.recorduisdk.widget.CircleImageView;

public abstract class FeedDetailBindingBase extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    public AvatarFrame mAvatarFrame;

    public FeedDetailSource mFeedSource;

    public final CommentItemBindingBase commentItem;

    public String mNick;

    /**
     * Primitive int, so it starts at zero and can't be null, unlike the Boolean mSelected.
     */
    public int mPosition;

    public Boolean mSelected;

    public FeedListLoader mUser;

    public final CircleImageView avatar;

    public final AvatarWidgetView avatarWidget;

    public final FeedNormalItemView normalItem;

    public final TextView commentCount;

    public final FeedCardMediaView imgContain;

    public final FeedDetailBinding2 actionLike;

    public final TextView likeCount;

    public final ImageButton likeButton;

    public final TextView dateText;

    public final TopicItemBinding4 mboundView2;

    public final TextView shareCount;

    public final NickCreatorWidgetView nickCreator;

    public final EmojiTextView desc;

    public final TextView createTime;

    public final FrameLayout mediaContainer;

    public final FeedDetailBinding2 actionComment;

    public final TextView viewCount;

    public final FeedDetailBinding2 actionShare;

    static {
        DEFAULT_VALUE = 0;
    }

    public abstract void refreshCounts();

    /** Binds the feed item layout's views (view_home_feed_v2_normal_item) through the app's mapper. */
    public static FeedDetailBindingBase bind(View view) {
        // The cast throws ClassCastException if the view was bound to a binding of another type.
        return (FeedDetailBindingBase) ViewDataBinding.bind(null, view, R.layout.view_home_feed_v2_normal_item);
    }

    public abstract void setAvatarFrame(AvatarFrame avatarFrame);

    public abstract void setFeedSource(FeedDetailSource feedDetailSource);

    public abstract void setNick(String str);

    public abstract void setPosition(int num);

    public abstract void setSelected(Boolean bool);

    public abstract void setUser(FeedListLoader feedListLoader);

    public FeedDetailBindingBase(Object _bindingComponent, View _root, FeedDetailBinding2 footerLayout, FeedDetailBinding2 headerLayout, FeedDetailBinding2 sidebarLayout, CircleImageView avatar, EmojiTextView nickText, AvatarWidgetView avatarWidget, FeedCardMediaView mediaView, TextView dateText, ImageButton likeButton, NickCreatorWidgetView nickCreator, TextView likeCount, TextView commentCount, CommentItemBindingBase boundView1, FeedNormalItemView commentItem, TextView shareCount, TextView viewCount, TopicItemBinding4 boundView2, FrameLayout mediaContainer, TextView createTime) {
        // The third argument reserves eight observable local-field slots in ViewDataBinding for
        // the subclass's updateRegistration calls.
        super(_bindingComponent, _root, 8);
        // Arguments are stored by position, not by parameter name. footerLayout becomes
        // actionComment, headerLayout becomes actionLike and sidebarLayout becomes actionShare.
        // nickText becomes desc and mediaView becomes imgContain. boundView1 becomes commentItem,
        // commentItem becomes normalItem and boundView2 becomes mboundView2. Callers must pass
        // views in this slot order.
        this.actionComment = footerLayout;
        this.actionLike = headerLayout;
        this.actionShare = sidebarLayout;
        this.avatar = avatar;
        this.desc = nickText;
        this.avatarWidget = avatarWidget;
        this.imgContain = mediaView;
        this.dateText = dateText;
        this.likeButton = likeButton;
        this.nickCreator = nickCreator;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.commentItem = boundView1;
        this.normalItem = commentItem;
        this.shareCount = shareCount;
        this.viewCount = viewCount;
        this.mboundView2 = boundView2;
        this.mediaContainer = mediaContainer;
        this.createTime = createTime;
    }
}
