/*
 * View binding for a toolbar list screen with an empty view, a RecyclerView and a
 * SmartRefreshLayout. It stores the five views given and returns rootLayout as the root.
 */
package app.binding3;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.normelix.gartalor.local.common.CommonToolBar;
import com.normelix.gartalor.view.HerEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;

public final class ToolBarRecyclerBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final CommonToolBar commonToolBarView;

  public final HerEmptyView emptyView;

  public final RecyclerView list;

  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * Parameter names differ from the fields and are matched by position: toolBar goes to
   * commonToolBarView, recyclerView to list and refreshLayout to smartRefreshLayout.
   */
  public ToolBarRecyclerBinding(ConstraintLayout rootLayout,
      CommonToolBar toolBar, HerEmptyView emptyView,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    this.rootLayout = rootLayout;
    this.commonToolBarView = toolBar;
    this.emptyView = emptyView;
    this.list = recyclerView;
    this.smartRefreshLayout = refreshLayout;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
