package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.normelix.gartalor.local.feed.FeedHeadFooterListView;
import com.normelix.gartalor.local.view.FollowButton;

import androidx.viewbinding.ViewBinding;

/**
 * Views for a follow header that holds a feed list, a follow button and a banner.
 */
public final class FollowHeaderBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final ConstraintLayout contentLayout;

  public final FollowButton followButton;

  public final FrameLayout bannerFrame;

  public final AppCompatImageView avatarView;

  public final AppCompatImageView coverView;

  public final FeedHeadFooterListView feedList;

  public final View dividerView;

  public final TextView nameText;

  public final View bottomDivider;

  /**
   * contentLayout has the same type as rootLayout, and avatarView the same as coverView.
   * dividerView and bottomDivider also share a type, so swaps among these compile silently. Views
   * are stored without null checks.
   */
  public FollowHeaderBinding(ConstraintLayout rootLayout,
      ConstraintLayout contentLayout, FollowButton followButton,
      FrameLayout bannerFrame, AppCompatImageView avatarView,
      AppCompatImageView coverView, FeedHeadFooterListView feedList,
      View dividerView, TextView nameText, View bottomDivider) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.followButton = followButton;
    this.bannerFrame = bannerFrame;
    this.avatarView = avatarView;
    this.coverView = coverView;
    this.feedList = feedList;
    this.dividerView = dividerView;
    this.nameText = nameText;
    this.bottomDivider = bottomDivider;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
