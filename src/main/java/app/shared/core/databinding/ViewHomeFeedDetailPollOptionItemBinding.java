package app.shared.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.mm.recorduisdk.widget.RoundCornerFrameLayout;

/** Binding of view_home_feed_detail_poll_option_item: one option row of a poll on the feed detail. */
public final class ViewHomeFeedDetailPollOptionItemBinding implements ViewBinding {
    public final RoundCornerFrameLayout root;

    /** The row's rounded background. */
    public final RoundCornerFrameLayout optionBackground;

    /** The option's text in result mode (content). */
    public final TextView resultText;

    /** The result bar, as wide as the option's share (highlightBgLayout). */
    public final View progressBar;

    /** The option's text before the vote (normal_content). */
    public final TextView normalContent;

    /** The option's percentage (ratios). */
    public final TextView percentText;

    /** The result mode's container (selected_contain). */
    public final RelativeLayout selectedContain;

    /** The mark on the option the user voted for (selected_img). */
    public final ImageView votedIcon;

    public ViewHomeFeedDetailPollOptionItemBinding(RoundCornerFrameLayout root, RoundCornerFrameLayout optionBackground,
            TextView resultText, View progressBar, TextView normalContent, TextView percentText,
            RelativeLayout selectedContain, ImageView votedIcon) {
        this.root = root;
        this.optionBackground = optionBackground;
        this.resultText = resultText;
        this.progressBar = progressBar;
        this.normalContent = normalContent;
        this.percentText = percentText;
        this.selectedContain = selectedContain;
        this.votedIcon = votedIcon;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
