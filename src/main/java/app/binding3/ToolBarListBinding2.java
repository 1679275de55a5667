package app.binding3;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.normelix.gartalor.local.common.CommonToolBar;

import androidx.viewbinding.ViewBinding;

/**
 * Like ToolBarRecyclerBinding but without the empty view or the refresh layout. The list is a
 * plain RecyclerView held in listSetting.
 */
public final class ToolBarListBinding2 implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final CommonToolBar commonToolBarView;

  public final RecyclerView listSetting;

  public ToolBarListBinding2(ConstraintLayout rootLayout, CommonToolBar commonToolBarView,
      RecyclerView listSetting) {
    this.rootLayout = rootLayout;
    this.commonToolBarView = commonToolBarView;
    this.listSetting = listSetting;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
