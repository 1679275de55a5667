/*
 * Holds six views handed in by the caller and exposes rootLayout as the root. It does no lookups
 * of its own, so a null argument stays null in its field.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normelix.gartalor.local.common.CommonToolBar;
import com.normelix.gartalor.view.HerEmptyView;
import com.normelix.gartalor.view.recycler.LoadMoreRecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Toolbar list screen with a LoadMoreRecyclerView, a SwipeRefreshLayout, an empty view and a
 * top container.
 */
public final class FooterRecyclerBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final CommonToolBar toolBar;

  public final HerEmptyView emptyView;

  public final LoadMoreRecyclerView recyclerView;

  /**
   * refreshLayout is the androidx SwipeRefreshLayout, while ToolBarRecyclerBinding uses
   * SmartRefreshLayout, so refresh handling written against one type does not fit the other.
   */
  public final SwipeRefreshLayout refreshLayout;

  /**
   * topContainer is the only FrameLayout here and receives the last constructor argument.
   */
  public final FrameLayout topContainer;

  public FooterRecyclerBinding(ConstraintLayout rootLayout,
      CommonToolBar toolBar, HerEmptyView emptyView,
      LoadMoreRecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
      FrameLayout topContainer) {
    this.rootLayout = rootLayout;
    this.toolBar = toolBar;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.topContainer = topContainer;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
