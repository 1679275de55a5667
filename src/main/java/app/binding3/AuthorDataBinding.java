/*
 * Abstract data binding for an author with no view fields, only a public view model and author
 * bean; the 3 in the constructor sets the observed-field count.
 */
package app.binding3;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.local.bean.AuthorBean;
import com.normelix.gartalor.local.main.AuthorViewModel;

public abstract class AuthorDataBinding extends ViewDataBinding {
  public AuthorViewModel mViewModel;

  public AuthorBean mAuthor;

  public AuthorDataBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 3);
  }
}
