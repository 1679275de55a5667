/*
 * Holds final view references for a password step: a next button, an MNPasswordEditText input and
 * an error row with its text. The constructor stores them and getRoot returns the
 * ConstraintLayout.
 */
package app.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.normelix.gartalor.local.view.MNPasswordEditText;

import androidx.viewbinding.ViewBinding;

public final class PasswordInputBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final Button nextButton;

    public final MNPasswordEditText passwordInput;

    public final LinearLayoutCompat errorLayout;

    public final TextView errorText;

    /**
     * Each argument type occurs only once, so a misplaced argument fails to compile.
     */
    public PasswordInputBinding(ConstraintLayout rootView,
            Button nextButton,
            MNPasswordEditText passwordInput, LinearLayoutCompat errorLayout,
            TextView errorText) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.passwordInput = passwordInput;
        this.errorLayout = errorLayout;
        this.errorText = errorText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
