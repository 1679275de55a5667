package app.binding3;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View holder for a form with a checkbox, a label, title and content fields, cancel and confirm
 * texts, a progress bar and a hint.
 */
public final class CheckBoxEditBinding implements androidx.viewbinding.ViewBinding {
    public final TextView cancelText;
    public final TextView confirmText;
    public final TextView hintText;
    public final ConstraintLayout root;
    public final CheckBox checkBox;
    public final AppCompatEditText titleEdit;
    public final TextView label;
    public final ProgressBar loadingBar;
    public final AppCompatEditText contentEdit;

    /**
     * The parameter order differs from the field order. root2 is what getRoot() returns.
     */
    public CheckBoxEditBinding(ConstraintLayout root2, CheckBox checkBox2, TextView label2, AppCompatEditText titleEdit2, AppCompatEditText contentEdit2, TextView cancelText2, ProgressBar loadingBar2, TextView confirmText2, TextView hintText2) {
        this.root = root2;
        this.checkBox = checkBox2;
        this.label = label2;
        this.titleEdit = titleEdit2;
        this.contentEdit = contentEdit2;
        this.cancelText = cancelText2;
        this.loadingBar = loadingBar2;
        this.confirmText = confirmText2;
        this.hintText = hintText2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
