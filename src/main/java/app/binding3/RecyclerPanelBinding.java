/*
 * View binding for a RelativeLayout panel holding four LinearLayout sections, a RecyclerView, four
 * dividers and three text views. It keeps the thirteen views given to its constructor and returns
 * rootLayout from getRoot.
 */
package app.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerPanelBinding implements ViewBinding {
  public final RelativeLayout rootLayout;

  public final LinearLayout leftPanel;

  public final LinearLayout centerPanel;

  public final LinearLayout rightPanel;

  public final LinearLayout bottomPanel;

  public final View topDivider;

  /**
   * listView is a RecyclerView, not a ListView, despite its name.
   */
  public final RecyclerView listView;

  public final View dividerOne;

  public final View dividerTwo;

  public final View dividerThree;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView hintText;

  /**
   * Same-typed groups make order mistakes silent. The four LinearLayouts, the four plain Views and
   * the three TextViews can each be swapped among themselves without a compile error, so callers
   * must pass them in field order.
   */
  public RecyclerPanelBinding(RelativeLayout rootLayout, LinearLayout leftPanel,
      LinearLayout centerPanel, LinearLayout rightPanel,
      LinearLayout bottomPanel, View topDivider,
      RecyclerView listView, View dividerOne, View dividerTwo,
      View dividerThree, TextView titleText, TextView subtitleText,
      TextView hintText) {
    this.rootLayout = rootLayout;
    this.leftPanel = leftPanel;
    this.centerPanel = centerPanel;
    this.rightPanel = rightPanel;
    this.bottomPanel = bottomPanel;
    this.topDivider = topDivider;
    this.listView = listView;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
