/*
 * Holds fifteen final views for a scrolling screen whose ConstraintLayout rows are named qqFriend,
 * saveImg, shareCl, wxFriend and wxLine; getRoot returns rootLayout.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.normelix.gartalor.view.HerEmptyView;

import androidx.viewbinding.ViewBinding;

public final class ProfileDetailBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final AppCompatImageView closeView;

  public final HerEmptyView emptyView;

  public final AppCompatImageView imageAvatar;

  public final LinearLayoutCompat invitationCode;

  public final TextView joinData;

  public final ConstraintLayout qqFriend;

  public final AppCompatImageView qr;

  public final ConstraintLayout saveImg;

  public final ScrollView scrollView;

  public final ConstraintLayout shareCl;

  public final TextView textNick;

  public final FrameLayout titleFl;

  public final ConstraintLayout wxFriend;

  public final ConstraintLayout wxLine;

  /**
   * Arguments are stored by position, and the parameter names do not match the fields. For
   * example, the second argument, backIcon, goes to closeView; the fourth, shareIcon, goes to
   * imageAvatar; and the seventh, headerLayout, goes to qqFriend. Six parameters are
   * ConstraintLayouts, counting rootLayout, and three are AppCompatImageViews, so a misplaced
   * argument within either group still compiles.
   */
  public ProfileDetailBinding(ConstraintLayout rootLayout,
      AppCompatImageView backIcon, HerEmptyView emptyView,
      AppCompatImageView shareIcon, LinearLayoutCompat tabBar,
      TextView nameText, ConstraintLayout headerLayout,
      AppCompatImageView badgeIcon, ConstraintLayout bottomLayout,
      ScrollView scrollView, ConstraintLayout footerLayout,
      TextView statusText, FrameLayout frameLayout,
      ConstraintLayout sideLayout, ConstraintLayout actionLayout) {
    this.rootLayout = rootLayout;
    this.closeView = backIcon;
    this.emptyView = emptyView;
    this.imageAvatar = shareIcon;
    this.invitationCode = tabBar;
    this.joinData = nameText;
    this.qqFriend = headerLayout;
    this.qr = badgeIcon;
    this.saveImg = bottomLayout;
    this.scrollView = scrollView;
    this.shareCl = footerLayout;
    this.textNick = statusText;
    this.titleFl = frameLayout;
    this.wxFriend = sideLayout;
    this.wxLine = actionLayout;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
