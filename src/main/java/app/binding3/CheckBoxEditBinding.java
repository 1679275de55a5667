/*
 * Holds direct references to the views of a form under a ConstraintLayout root: an agreement
 * CheckBox and its text, two AppCompatEditText fields, a ProgressBar and three TextViews. It only
 * stores what its constructor receives, and getRoot returns the ConstraintLayout.
 */
package app.binding3;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View holder for a form with a checkbox, a agreementText, title and content fields, cancel and confirm
 * texts, a progress bar and a hint.
 */
public final class CheckBoxEditBinding implements androidx.viewbinding.ViewBinding {
    public final TextView phoneChangeText;
    public final TextView textLogin;
    public final TextView verifyCode;
    public final ConstraintLayout root;
    public final CheckBox agreement;
    public final AppCompatEditText editPhone;
    public final TextView agreementText;
    public final ProgressBar progressBar;
    public final AppCompatEditText editVerifyCode;

    /**
     * Several parameters share a type, so swapping two TextViews or the two edit fields would
     * compile and bind the wrong views; callers must pass them exactly in this order.
     */
    public CheckBoxEditBinding(ConstraintLayout root2, CheckBox agreement2, TextView agreementText2, AppCompatEditText editPhone2, AppCompatEditText editVerifyCode2, TextView phoneChangeText2, ProgressBar progressBar2, TextView textLogin2, TextView verifyCode2) {
        this.root = root2;
        this.agreement = agreement2;
        this.agreementText = agreementText2;
        this.editPhone = editPhone2;
        this.editVerifyCode = editVerifyCode2;
        this.phoneChangeText = phoneChangeText2;
        this.progressBar = progressBar2;
        this.textLogin = textLogin2;
        this.verifyCode = verifyCode2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
