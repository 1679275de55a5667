/*
 * View binding for a header with a back image, a more icon, a follow button and a
 * FeedHeadFooterListView. It holds ten final views supplied by the caller and returns rootLayout
 * from getRoot.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.normelix.gartalor.local.feed.FeedHeadFooterListView;
import com.normelix.gartalor.local.view.FollowButton;

import androidx.viewbinding.ViewBinding;

public final class FollowHeaderBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final ConstraintLayout commonToolBarCl;

  /**
   * followContainer is typed FollowButton despite its name; followContainerFl is the only
   * FrameLayout field here.
   */
  public final FollowButton followContainer;

  public final FrameLayout followContainerFl;

  public final AppCompatImageView imageBack;

  public final AppCompatImageView ivMore;

  /**
   * profileListView is the only list in this binding and has the same FeedHeadFooterListView type
   * as FeedFooterBinding.feedList.
   */
  public final FeedHeadFooterListView profileListView;

  public final View profileTitleBgView;

  public final TextView textName;

  public final View bottomDivider;

  /**
   * commonToolBarCl has the same type as rootLayout, and imageBack the same as ivMore.
   * profileTitleBgView and bottomDivider also share a type, so swaps among these compile silently. Views
   * are stored without null checks.
   */
  public FollowHeaderBinding(ConstraintLayout rootLayout,
      ConstraintLayout commonToolBarCl, FollowButton followContainer,
      FrameLayout followContainerFl, AppCompatImageView imageBack,
      AppCompatImageView ivMore, FeedHeadFooterListView profileListView,
      View profileTitleBgView, TextView textName, View bottomDivider) {
    this.rootLayout = rootLayout;
    this.commonToolBarCl = commonToolBarCl;
    this.followContainer = followContainer;
    this.followContainerFl = followContainerFl;
    this.imageBack = imageBack;
    this.ivMore = ivMore;
    this.profileListView = profileListView;
    this.profileTitleBgView = profileTitleBgView;
    this.textName = textName;
    this.bottomDivider = bottomDivider;
  }

  /**
   * getRoot returns rootLayout, not commonToolBarCl, even though both are ConstraintLayouts;
   * callers that need the toolbar row must read commonToolBarCl.
   */
  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
