/*
 * Declares the data-binding holder for an author layout. It keeps final references to a name text,
 * a time text, an avatar image and a content ConstraintLayout, and has fields for an AuthorBean
 * and an AuthorViewModel that subclasses supply through the abstract setters.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.local.bean.AuthorBean;
import com.normelix.gartalor.local.main.AuthorViewModel;

public abstract class AuthorBinding extends ViewDataBinding {

    public final TextView nameView;

    public final TextView timeView;

    public final ImageView avatarView;

    public final ConstraintLayout contentLayout;

    public AuthorBean mAuthor;

    public AuthorViewModel mViewModel;

    public AuthorBinding(Object _bindingComponent, View _root,
                         TextView nameView, TextView timeView, ImageView avatarView,
                         ConstraintLayout contentLayout) {
        // The 1 tells the base class how many observable local fields this binding can register
        // for change tracking.
        super(_bindingComponent, _root, 1);
        this.nameView = nameView;
        this.timeView = timeView;
        this.avatarView = avatarView;
        this.contentLayout = contentLayout;
    }

    public abstract void setAuthor(AuthorBean author);

    public abstract void setViewModel(AuthorViewModel viewModel);
}
