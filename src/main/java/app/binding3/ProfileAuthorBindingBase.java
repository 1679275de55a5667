/*
 * Abstract data-binding base holding an arrow image, a root layout and a title text, plus the
 * author item that subclasses store through setAuthor.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.local.profile.ProfileViewModel;

public abstract class ProfileAuthorBindingBase extends ViewDataBinding {
    public ProfileViewModel.AuthorItem author;
    public final AppCompatImageView arrowImage;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;

    public abstract void setAuthor(ProfileViewModel.AuthorItem authorItem);

    public ProfileAuthorBindingBase(Object _bindingComponent, View _root, AppCompatImageView arrowImage2, ConstraintLayout rootLayout2, TextView titleText2) {
        // The 1 reserves one observable slot, which the implementation uses as slot 0 for the
        // author.
        super(_bindingComponent, _root, 1);
        this.arrowImage = arrowImage2;
        this.rootLayout = rootLayout2;
        this.titleText = titleText2;
    }
}
