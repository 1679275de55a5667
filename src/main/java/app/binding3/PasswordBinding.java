package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.normelix.gartalor.local.view.MNPasswordEditText;

/**
 * Holds a title, the password input and a hint. getRoot returns rootLayout.
 */
public final class PasswordBinding implements androidx.viewbinding.ViewBinding {

    // views

    public final ConstraintLayout rootLayout;

    public final TextView titleText;

    public final MNPasswordEditText passwordInput;

    public final TextView hintText;

    /**
     * title and hint are both TextView, so their order in the call decides which field each lands
     * in.
     */
    public PasswordBinding(ConstraintLayout root, TextView title, MNPasswordEditText password, TextView hint) {
        this.rootLayout = root;
        this.titleText = title;
        this.passwordInput = password;
        this.hintText = hint;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
