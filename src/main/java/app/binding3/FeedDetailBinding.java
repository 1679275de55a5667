/*
 * Holds the views of a feed detail layout: a cover image, emoji-capable content text, an image
 * grid, author, time and title text, and four bottom action items for collect, comment, like and
 * share. The constructor only stores references. Callers read the public fields to fill them, and
 * getRoot returns the root ConstraintLayout for attaching to a parent.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.normelix.gartalor.local.feed.detail.view.FeedDetailBottomActionItemView;
import com.normelix.gartalor.local.feed.item.view.AllShowGridView;
import com.normelix.gartalor.view.EmojiTextView;
import com.talvetra.momo.android.view.RoundCornerImageView;

public final class FeedDetailBinding implements ViewBinding {
    public final TextView authorView;
    public final FeedDetailBottomActionItemView collectAction;
    public final FeedDetailBottomActionItemView commentAction;
    public final EmojiTextView contentText;
    public final RoundCornerImageView coverImage;
    public final AllShowGridView imageGrid;
    public final FeedDetailBottomActionItemView likeAction;
    public final ConstraintLayout root;
    public final FeedDetailBottomActionItemView shareAction;
    public final TextView timeView;
    public final TextView titleView;

    /**
     * Arguments are not in field order. The TextViews map by position to author, time and title,
     * and the four action items to collect, comment, like and share. Swapping any two arguments of
     * the same type still compiles and wires the wrong view.
     */
    public FeedDetailBinding(ConstraintLayout constraintLayout, RoundCornerImageView roundCornerImageView, EmojiTextView emojiTextView, AllShowGridView allShowGridView, TextView textView, TextView textView2, TextView textView3, FeedDetailBottomActionItemView feedDetailBottomActionItemView, FeedDetailBottomActionItemView feedDetailBottomActionItemView2, FeedDetailBottomActionItemView feedDetailBottomActionItemView3, FeedDetailBottomActionItemView feedDetailBottomActionItemView4) {
        this.root = constraintLayout;
        this.authorView = textView;
        this.collectAction = feedDetailBottomActionItemView;
        this.commentAction = feedDetailBottomActionItemView2;
        this.contentText = emojiTextView;
        this.coverImage = roundCornerImageView;
        this.imageGrid = allShowGridView;
        this.likeAction = feedDetailBottomActionItemView3;
        this.shareAction = feedDetailBottomActionItemView4;
        this.timeView = textView2;
        this.titleView = textView3;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
