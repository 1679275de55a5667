package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.normelix.gartalor.live.view.BottomFadingNestedScrollView;
import com.normelix.gartalor.local.view.TextFollowButton;
import com.normelix.gartalor.view.EmojiTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Views for a video detail panel: avatar, badge, gift and level images, stats, nickname, signature
 * and follow controls, plus a bottom-fading scroll view. Fields are final and are set only in the
 * constructor.
 */
public final class VideoDetailBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final FrameLayout avatarFrame;

  public final ImageView avatarImage;

  public final FrameLayout badgeFrame;

  public final ImageView badgeImage;

  public final FrameLayout giftFrame;

  public final ImageView giftImage;

  public final FrameLayout vipFrame;

  public final ConstraintLayout infoLayout;

  public final View divider;

  public final TextView nameText;

  public final View lineView;

  public final View gapView;

  public final BottomFadingNestedScrollView scrollView;

  public final TextView descText;

  public final View separatorView;

  public final ConstraintLayout tagLayout;

  public final FrameLayout tagFrame;

  public final FrameLayout levelFrame;

  public final TextView levelText;

  public final ImageView levelIcon;

  public final LinearLayoutCompat statsLayout;

  public final TextView statsText;

  /**
   * nicknameText and signatureText are typed as EmojiTextView rather than plain TextView. Code
   * that needs the narrower type should read these fields.
   */
  public final EmojiTextView nicknameText;

  public final EmojiTextView signatureText;

  public final FrameLayout followFrame;

  public final AppCompatImageView followIcon;

  public final FrameLayout unfollowFrame;

  public final TextFollowButton followButton;

  public final TextView followText;

  /**
   * The thirty parameters include eight FrameLayout, four ImageView, four View and five TextView,
   * so a type-compatible swap compiles without error and binds the wrong view. Adding or moving a
   * parameter means updating every caller. Nothing is checked for null.
   */
  public VideoDetailBinding(ConstraintLayout rootLayout,
      FrameLayout avatarFrame, ImageView avatarImage,
      FrameLayout badgeFrame, ImageView badgeImage,
      FrameLayout giftFrame, ImageView giftImage,
      FrameLayout vipFrame, ConstraintLayout infoLayout,
      View divider, TextView nameText, View lineView,
      View gapView, BottomFadingNestedScrollView scrollView,
      TextView descText, View separatorView,
      ConstraintLayout tagLayout, FrameLayout tagFrame,
      FrameLayout levelFrame, TextView levelText, ImageView levelIcon,
      LinearLayoutCompat statsLayout, TextView statsText,
      EmojiTextView nicknameText, EmojiTextView signatureText,
      FrameLayout followFrame, AppCompatImageView followIcon,
      FrameLayout unfollowFrame, TextFollowButton followButton,
      TextView followText) {
    this.rootLayout = rootLayout;
    this.avatarFrame = avatarFrame;
    this.avatarImage = avatarImage;
    this.badgeFrame = badgeFrame;
    this.badgeImage = badgeImage;
    this.giftFrame = giftFrame;
    this.giftImage = giftImage;
    this.vipFrame = vipFrame;
    this.infoLayout = infoLayout;
    this.divider = divider;
    this.nameText = nameText;
    this.lineView = lineView;
    this.gapView = gapView;
    this.scrollView = scrollView;
    this.descText = descText;
    this.separatorView = separatorView;
    this.tagLayout = tagLayout;
    this.tagFrame = tagFrame;
    this.levelFrame = levelFrame;
    this.levelText = levelText;
    this.levelIcon = levelIcon;
    this.statsLayout = statsLayout;
    this.statsText = statsText;
    this.nicknameText = nicknameText;
    this.signatureText = signatureText;
    this.followFrame = followFrame;
    this.followIcon = followIcon;
    this.unfollowFrame = unfollowFrame;
    this.followButton = followButton;
    this.followText = followText;
  }

  /**
   * Returns rootLayout as the view callers attach.
   */
  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
