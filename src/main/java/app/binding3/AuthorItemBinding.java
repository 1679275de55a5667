/*
 * Declares an abstract data binding for one author item: a ConstraintLayout with a name text and a
 * description text, bound to an AuthorViewModel.AuthorItem through setItem.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.local.main.AuthorViewModel;

public abstract class AuthorItemBinding extends ViewDataBinding {

    // views

    public final ConstraintLayout rootLayout;

    public final TextView nameText;

    public final TextView descText;

    // variables

    public AuthorViewModel.AuthorItem item;

    /**
     * rootLayout holds the content argument, while getRoot returns the separate root passed to
     * super.
     */
    public AuthorItemBinding(Object bindingComponent, View root, ConstraintLayout content, TextView name, TextView desc) {
        super(bindingComponent, root, 1);
        this.rootLayout = content;
        this.nameText = name;
        this.descText = desc;
    }

    public abstract void setItem(AuthorViewModel.AuthorItem model);
}
