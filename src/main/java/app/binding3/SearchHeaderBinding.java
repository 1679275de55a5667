/*
 * View binding pairing a SearchHeaderView with a FrameLayout container under a ConstraintLayout
 * root. The three views are stored as given, and getRoot returns rootLayout rather than
 * frameContainer.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.normelix.gartalor.ui.search.view.SearchHeaderView;

import androidx.viewbinding.ViewBinding;

public final class SearchHeaderBinding implements ViewBinding {
  public final ConstraintLayout rootLayout;

  public final FrameLayout frameContainer;

  public final SearchHeaderView searchView;

  public SearchHeaderBinding(ConstraintLayout rootLayout,
      FrameLayout frameContainer, SearchHeaderView searchView) {
    this.rootLayout = rootLayout;
    this.frameContainer = frameContainer;
    this.searchView = searchView;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }
}
