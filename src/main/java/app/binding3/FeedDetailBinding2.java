/*
 * Declares the data-binding holder for a feed detail row. It has two circular avatars, a title
 * text and an SVGA cover image, and four abstract setters. FeedDetailBindingImpl implements them,
 * and there only the feed detail and source type affect the views.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.feed.callback.FeedListLoader;

import com.normelix.gartalor.local.bean.FeedDetailSource;
import com.talvetra.svgaplayer.view.MomoSVGARVImageView;
import com.mm.recorduisdk.widget.CircleImageView;

public abstract class FeedDetailBinding2 extends ViewDataBinding {
    public final CircleImageView firstAvatar;
    public final CircleImageView secondAvatar;
    public final TextView titleText;
    public final MomoSVGARVImageView coverImage;

    /**
     * In FeedDetailBindingImpl a value of 2 lets comment-user avatars show, and any other value
     * hides them.
     */
    public int mSourceType;

    public FeedDetailSource mFeedDetail;

    public FeedDetailBinding2(Object _bindingComponent, View _root,
                              CircleImageView firstAvatar,
                              CircleImageView secondAvatar,
                              TextView titleText,
                              MomoSVGARVImageView coverImage) {
        // Zero local fields means no observable object is registered, so changes inside a
        // FeedDetailSource do not trigger a rebind on their own.
        super(_bindingComponent, _root, 0);
        this.firstAvatar = firstAvatar;
        this.secondAvatar = secondAvatar;
        this.titleText = titleText;
        this.coverImage = coverImage;
    }

    public abstract void setLabel(String label);

    public abstract void setSourceType(int sourceType);

    public abstract void setFeedDetail(FeedDetailSource feedDetail);

    public abstract void setCommentData(FeedListLoader commentData);
}
