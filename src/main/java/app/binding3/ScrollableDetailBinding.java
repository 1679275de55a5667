/*
 * Inflates the activity_invitation layout and collects twenty views into final fields by id.
 * inflate is the entry point: it passes each findViewById result to the constructor in a fixed
 * order, and getRoot later returns the inflated ConstraintLayout.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.normelix.gartalor.R;
import com.normelix.gartalor.view.HerEmptyView;

import androidx.viewbinding.ViewBinding;

public final class ScrollableDetailBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final AppCompatImageView avatar;

  public final TextView bottomDesc;

  public final ConstraintLayout cardPicContent;

  public final ImageView closeView;

  public final HerEmptyView emptyView;

  public final TextView subtitleText;

  public final TextView footerText;

  public final ConstraintLayout noProfileInfo;

  public final ConstraintLayout qqFriend;

  public final ImageView shareIcon;

  public final ConstraintLayout saveImg;

  public final ScrollView scrollView;

  public final ImageView shareListView;

  public final ImageView showProfileIv;

  public final TextView countText;

  public final View titleBarBg;

  public final ConstraintLayout withProfileInfo;

  public final ConstraintLayout wxFriend;

  public final ConstraintLayout wxLine;

  /**
   * As in ProfileDetailBinding, parameter names differ from the fields and only position counts.
   * For example, backButton fills avatar, titleText fills bottomDesc, coverImage fills closeView
   * and likeIcon fills shareListView.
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
    this.avatar = backButton;
    this.bottomDesc = titleText;
    this.cardPicContent = contentLayout;
    this.closeView = coverImage;
    this.emptyView = emptyView;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.noProfileInfo = headerLayout;
    this.qqFriend = bottomLayout;
    this.shareIcon = shareIcon;
    this.saveImg = commentLayout;
    this.scrollView = scrollView;
    this.shareListView = likeIcon;
    this.showProfileIv = collectIcon;
    this.countText = countText;
    this.titleBarBg = divider;
    this.withProfileInfo = actionLayout;
    this.wxFriend = extraLayout;
    this.wxLine = moreLayout;
  }

  public static ScrollableDetailBinding inflate(LayoutInflater inflater) {
    // The layout's root must be a ConstraintLayout or this cast throws ClassCastException. With a
    // null parent and attachToRoot false, the view is returned unattached to any hierarchy.
    ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_invitation, null, false);
    // Each id is passed in constructor order, and some ids differ from their field names:
    // intro_text goes to subtitleText, nick_text to footerText, qr to shareIcon and text_arrival
    // to countText. findViewById returns null for an id absent from the layout, and the
    // constructor stores that null as is. A view of another class fails the implicit cast to the
    // parameter type at this call.
    return new ScrollableDetailBinding(root,
        root.findViewById(R.id.avatar),
        root.findViewById(R.id.bottom_desc),
        root.findViewById(R.id.card_pic_content),
        root.findViewById(R.id.close_view),
        root.findViewById(R.id.empty_view),
        root.findViewById(R.id.intro_text),
        root.findViewById(R.id.nick_text),
        root.findViewById(R.id.no_profile_info),
        root.findViewById(R.id.qq_friend),
        root.findViewById(R.id.qr),
        root.findViewById(R.id.save_img),
        root.findViewById(R.id.scroll_view),
        root.findViewById(R.id.share_list_view),
        root.findViewById(R.id.show_profile_iv),
        root.findViewById(R.id.text_arrival),
        root.findViewById(R.id.title_bar_bg),
        root.findViewById(R.id.with_profile_info),
        root.findViewById(R.id.wx_friend),
        root.findViewById(R.id.wx_line));
  }

  /**
   * getRoot returns the same ConstraintLayout instance that inflate created.
   */
  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
