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

/**
 * Views for a profile screen with a scroll view, a tab bar and an empty state. Fields are final
 * and are set only in the constructor.
 */
public final class ProfileDetailBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final AppCompatImageView backIcon;

  public final HerEmptyView emptyView;

  public final AppCompatImageView shareIcon;

  public final LinearLayoutCompat tabBar;

  public final TextView nameText;

  public final ConstraintLayout headerLayout;

  public final AppCompatImageView badgeIcon;

  public final ConstraintLayout bottomLayout;

  public final ScrollView scrollView;

  public final ConstraintLayout footerLayout;

  public final TextView statusText;

  public final FrameLayout frameLayout;

  public final ConstraintLayout sideLayout;

  public final ConstraintLayout actionLayout;

  /**
   * Five ConstraintLayout and three AppCompatImageView parameters are interleaved, so a misordered
   * call still compiles and binds the wrong layout or icon. Arguments are stored without null
   * checks.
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
    this.backIcon = backIcon;
    this.emptyView = emptyView;
    this.shareIcon = shareIcon;
    this.tabBar = tabBar;
    this.nameText = nameText;
    this.headerLayout = headerLayout;
    this.badgeIcon = badgeIcon;
    this.bottomLayout = bottomLayout;
    this.scrollView = scrollView;
    this.footerLayout = footerLayout;
    this.statusText = statusText;
    this.frameLayout = frameLayout;
    this.sideLayout = sideLayout;
    this.actionLayout = actionLayout;
  }

  /**
   * Returns rootLayout as the view callers attach.
   */
  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
