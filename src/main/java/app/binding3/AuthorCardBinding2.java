/*
 * Declares an abstract data binding for an author card made of four included AuthorItemBinding
 * layouts. A concrete subclass implements the setters for its author and viewModel variables.
 */
package app.binding3;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.local.bean.AuthorBean;
import com.normelix.gartalor.local.main.AuthorViewModel;

public abstract class AuthorCardBinding2 extends ViewDataBinding {

    // views

    public final AuthorItemBinding headerBinding;

    public final AuthorItemBinding statsBinding;

    public final AuthorItemBinding infoBinding;

    public final AuthorItemBinding footerBinding;

    // variables

    public AuthorBean author;

    public AuthorViewModel viewModel;

    public AuthorCardBinding2(Object bindingComponent, View root, AuthorItemBinding header, AuthorItemBinding stats, AuthorItemBinding info, AuthorItemBinding footer) {
        // The third argument is the number of observable local-field slots ViewDataBinding
        // reserves for this binding, here 8.
        super(bindingComponent, root, 8);
        this.headerBinding = header;
        this.statsBinding = stats;
        this.infoBinding = info;
        this.footerBinding = footer;
    }

    public abstract void setAuthor(AuthorBean model);

    public abstract void setViewModel(AuthorViewModel model);
}
