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

    public final TextView btn;

    public final MNPasswordEditText passwordInput;

    public final TextView forgetPwd;

    /**
     * btn and forgetPwd are both TextView, so their order in the call decides which field each
     * lands in.
     */
    public PasswordBinding(ConstraintLayout root, TextView btn, MNPasswordEditText password, TextView forgetPwd) {
        this.rootLayout = root;
        this.btn = btn;
        this.passwordInput = password;
        this.forgetPwd = forgetPwd;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
