/*
 * Holds final references to the views of a publish screen under a ConstraintLayout root. These
 * include a top bar with send and back controls, a text editor for @-mentions and emoji, image and
 * suggestion lists, and emoji and sticker panels. There are also topic and user bars, a Lottie
 * loading view and a user search view. The class only stores the views, and getRoot() returns the
 * ConstraintLayout.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.normelix.gartalor.local.publish.search.NewPublishSearchUserView;
import com.normelix.gartalor.local.publish.view.PublishSelectTopicView;
import com.normelix.gartalor.view.AtEmojiEditTextView;
import com.normelix.gartalor.view.PublishEmojiListView;

public final class PublishBinding implements ViewBinding {
    public final TextView atText;

    public final AppCompatImageView backButton;

    public final TextView cancelText;

    public final TextView countText;

    public final FrameLayout emojiContainer;

    public final AppCompatImageView emojiButton;

    public final TextView lengthText;

    public final LottieAnimationView loadingView;

    public final TextView sendText;

    public final NewPublishSearchUserView searchUserView;

    public final RelativeLayout topBar;

    public final TextView topicLabel;

    /**
     * suggestList and imageList are both RecyclerViews, and emojiList and stickerList are both
     * PublishEmojiListViews, so swapping their constructor slots still compiles.
     */
    public final RecyclerView suggestList;

    public final TextView tipText;

    public final RelativeLayout topicBar;

    public final TextView topicText;

    public final RecyclerView imageList;

    public final AtEmojiEditTextView contentEdit;

    public final ConstraintLayout root;

    public final PublishSelectTopicView topicView;

    public final PublishEmojiListView stickerList;

    public final ConstraintLayout userBar;

    public final AppCompatImageView addImage;

    public final PublishEmojiListView emojiList;

    /**
     * Takes 24 views in layout order rather than field order. Each is stored under the field of
     * the same name with no null checks, so a missing view only fails when that field is first
     * used.
     */
    public PublishBinding(ConstraintLayout root, RelativeLayout topBar, TextView sendText, AppCompatImageView backButton, FrameLayout emojiContainer, AppCompatImageView emojiButton, AtEmojiEditTextView contentEdit, RelativeLayout topicBar, RecyclerView imageList, TextView topicText, PublishEmojiListView emojiList, PublishEmojiListView stickerList, TextView countText, TextView tipText, ConstraintLayout userBar, TextView atText, TextView topicLabel, PublishSelectTopicView topicView, LottieAnimationView loadingView, AppCompatImageView addImage, RecyclerView suggestList, NewPublishSearchUserView searchUserView, TextView cancelText, TextView lengthText) {
        this.root = root;
        this.topBar = topBar;
        this.sendText = sendText;
        this.backButton = backButton;
        this.emojiContainer = emojiContainer;
        this.emojiButton = emojiButton;
        this.contentEdit = contentEdit;
        this.topicBar = topicBar;
        this.imageList = imageList;
        this.topicText = topicText;
        // emojiList is the 11th argument and stickerList the 12th.
        this.emojiList = emojiList;
        this.stickerList = stickerList;
        this.countText = countText;
        this.tipText = tipText;
        this.userBar = userBar;
        this.atText = atText;
        this.topicLabel = topicLabel;
        this.topicView = topicView;
        this.loadingView = loadingView;
        this.addImage = addImage;
        this.suggestList = suggestList;
        this.searchUserView = searchUserView;
        this.cancelText = cancelText;
        this.lengthText = lengthText;
    }

    /**
     * Returns the ConstraintLayout root, so callers attach the whole screen, including the top and
     * topic bars.
     */
    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
