package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.normelix.gartalor.view.HerEmptyView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds direct references to the views of one layout so callers skip repeated lookups. Every field
 * is final and is set only in the constructor.
 */
public final class ScrollableDetailBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final AppCompatImageView backButton;

  public final TextView titleText;

  public final ConstraintLayout contentLayout;

  public final ImageView coverImage;

  public final HerEmptyView emptyView;

  public final TextView subtitleText;

  public final TextView footerText;

  public final ConstraintLayout headerLayout;

  public final ConstraintLayout bottomLayout;

  public final ImageView shareIcon;

  public final ConstraintLayout commentLayout;

  public final ScrollView scrollView;

  public final ImageView likeIcon;

  public final ImageView collectIcon;

  public final TextView countText;

  public final View divider;

  public final ConstraintLayout actionLayout;

  public final ConstraintLayout extraLayout;

  public final ConstraintLayout moreLayout;

  /**
   * Arguments are stored as given, with no null checks, so a null view fails only when its field
   * is first used. Many parameters share a type, so a swapped argument still compiles and binds
   * the wrong view.
   */
  public ScrollableDetailBinding(ConstraintLayout rootLayout,
      AppCompatImageView backButton, TextView titleText,
      ConstraintLayout contentLayout, ImageView coverImage,
      HerEmptyView emptyView, TextView subtitleText,
      TextView footerText, ConstraintLayout headerLayout,
      ConstraintLayout bottomLayout, ImageView shareIcon,
      ConstraintLayout commentLayout, ScrollView scrollView,
      ImageView likeIcon, ImageView collectIcon, TextView countText,
      View divider, ConstraintLayout actionLayout,
      ConstraintLayout extraLayout, ConstraintLayout moreLayout) {
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.coverImage = coverImage;
    this.emptyView = emptyView;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.headerLayout = headerLayout;
    this.bottomLayout = bottomLayout;
    this.shareIcon = shareIcon;
    this.commentLayout = commentLayout;
    this.scrollView = scrollView;
    this.likeIcon = likeIcon;
    this.collectIcon = collectIcon;
    this.countText = countText;
    this.divider = divider;
    this.actionLayout = actionLayout;
    this.extraLayout = extraLayout;
    this.moreLayout = moreLayout;
  }

  /**
   * Returns rootLayout as the view callers attach.
   */
  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
