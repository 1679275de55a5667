/*
 * Abstract data binding for a feed detail banner: an avatar, emoji-capable content text, a media
 * view, name and time texts and an operation bar. The FeedDetailBanner last bound is kept in
 * mBanner, and setBanner is left to a subclass.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.local.bean.FeedDetailBanner;
import com.normelix.gartalor.local.feed.item.view.FeedCardMediaView;
import com.normelix.gartalor.local.feed.item.view.FeedOperationItemView2;
import com.normelix.gartalor.view.EmojiTextView;
import com.mm.recorduisdk.widget.CircleImageView;

public abstract class FeedDetailBannerBinding extends ViewDataBinding {
    public static final int VERSION_FLAG = 0;

    public final CircleImageView avatarView;

    public final EmojiTextView contentText;

    public final FeedCardMediaView mediaView;

    public final TextView nameText;

    public final FeedOperationItemView2 operationView;

    public final TextView timeText;

    public FeedDetailBanner mBanner;

    /**
     * nameText and timeText are the only two arguments of the same type, so their order alone
     * decides which view shows which text.
     */
    public FeedDetailBannerBinding(Object _bindingComponent, View _root,
            CircleImageView avatarView,
            EmojiTextView contentText, FeedCardMediaView mediaView,
            TextView nameText, FeedOperationItemView2 operationView,
            TextView timeText) {
        // Reserves one local observable field slot in the base class.
        super(_bindingComponent, _root, 1);
        this.avatarView = avatarView;
        this.contentText = contentText;
        this.mediaView = mediaView;
        this.nameText = nameText;
        this.operationView = operationView;
        this.timeText = timeText;
    }

    /**
     * Receives the banner whose data these views display.
     */
    public abstract void setBanner(FeedDetailBanner banner);
}
