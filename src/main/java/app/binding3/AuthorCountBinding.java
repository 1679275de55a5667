/*
 * Abstract data binding base for an author count card. It keeps five final view references and two
 * mutable variables, and leaves both bind methods for a subclass to implement.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.local.bean.AuthorCountHolderBean;
import com.normelix.gartalor.local.main.AuthorViewModel;

public abstract class AuthorCountBinding extends ViewDataBinding {
  public final ConstraintLayout clAuthorCount;

  public final CardView cvAuthorCount;

  public final TextView tvFollowCount;

  public final TextView tvLikeCount;

  public final TextView tvTitle;

  public AuthorViewModel mViewModel;

  public AuthorCountHolderBean mAuthorCount;

  /**
   * The binding component comes last here but is passed first to the super constructor, and the 1
   * asks ViewDataBinding to track one local observable field. tvFollowCount, tvLikeCount and
   * tvTitle share a type, so swapping them compiles.
   */
  public AuthorCountBinding(View _root, TextView tvFollowCount, TextView tvLikeCount,
      TextView tvTitle, CardView cvAuthorCount, ConstraintLayout clAuthorCount,
      Object _bindingComponent) {
    super(_bindingComponent, _root, 1);
    this.clAuthorCount = clAuthorCount;
    this.cvAuthorCount = cvAuthorCount;
    this.tvFollowCount = tvFollowCount;
    this.tvLikeCount = tvLikeCount;
    this.tvTitle = tvTitle;
  }

  public abstract void bindViewModel(AuthorViewModel viewModel);

  public abstract void bindAuthorCount(AuthorCountHolderBean authorCount);
}
