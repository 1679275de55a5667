/*
 * Declares the data-binding holder whose only view reference is a nested AuthorItemBinding and
 * whose one variable, the view model, is set through setViewModel.
 */
package app.binding3;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.local.main.AuthorViewModel;

public abstract class AuthorHeaderBinding extends ViewDataBinding {

    public final AuthorItemBinding headerBinding;

    public AuthorViewModel mViewModel;

    public AuthorHeaderBinding(Object _bindingComponent, View _root,
                               AuthorItemBinding headerBinding) {
        // Two observable local field slots are reserved in the base class.
        super(_bindingComponent, _root, 2);
        this.headerBinding = headerBinding;
    }

    public abstract void setViewModel(AuthorViewModel viewModel);
}
