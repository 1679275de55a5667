package app.binding3;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.normelix.gartalor.local.common.CommonToolBar;

import e4.a_2;

/**
 * Like ToolBarRecyclerBinding but without the empty view or the refresh layout. The list is a
 * plain RecyclerView held in listView.
 */
public final class ToolBarListBinding2 implements a_2 {
  public final ConstraintLayout rootLayout;

  public final CommonToolBar toolBar;

  public final RecyclerView listView;

  public ToolBarListBinding2(ConstraintLayout rootLayout, CommonToolBar toolBar,
      RecyclerView listView) {
    this.rootLayout = rootLayout;
    this.toolBar = toolBar;
    this.listView = listView;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
