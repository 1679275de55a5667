/*
 * View binding for a toolbar screen with a back icon and a FeedHeadFooterListView between two
 * dividers. It only stores the six views it is given and reports rootLayout as its root.
 */
package app.binding3;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.normelix.gartalor.local.common.CommonToolBar;
import com.normelix.gartalor.local.feed.FeedHeadFooterListView;

import androidx.viewbinding.ViewBinding;

public final class FeedFooterBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final CommonToolBar toolBar;

  public final AppCompatImageView backIcon;

  public final View dividerView;

  public final FeedHeadFooterListView feedList;

  public final View bottomDivider;

  /**
   * dividerView and bottomDivider are both plain View, so swapping those arguments compiles but
   * binds the wrong divider.
   */
  public FeedFooterBinding(ConstraintLayout rootLayout, CommonToolBar toolBar,
      AppCompatImageView backIcon, View dividerView,
      FeedHeadFooterListView feedList, View bottomDivider) {
    this.rootLayout = rootLayout;
    this.toolBar = toolBar;
    this.backIcon = backIcon;
    this.dividerView = dividerView;
    this.feedList = feedList;
    this.bottomDivider = bottomDivider;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
