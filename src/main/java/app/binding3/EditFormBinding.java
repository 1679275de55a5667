/*
 * Holds final references to a form layout under a ConstraintLayout root: title and content
 * editors, a toolbar container, a counter, a progress bar, and submit, hint and error texts. It is
 * a plain holder: getRoot() returns the ConstraintLayout, and the views are reached through the
 * public fields.
 */
package app.binding3;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class EditFormBinding implements ViewBinding {
    public final TextView counter;

    public final TextView errorText;

    public final TextView hintText;

    public final ProgressBar progressBar;

    public final ConstraintLayout root;

    public final TextView submitText;

    public final LinearLayoutCompat toolbarContainer;

    public final AppCompatEditText contentEdit;

    public final AppCompatEditText titleEdit;

    /**
     * Parameters follow the layout order rather than the field order, with the two editors first
     * and the status texts last. Each view is stored unchanged, with no null checks.
     */
    public EditFormBinding(ConstraintLayout root, AppCompatEditText titleEdit, AppCompatEditText contentEdit, LinearLayoutCompat toolbarContainer, TextView counter, ProgressBar progressBar, TextView submitText, TextView hintText, TextView errorText) {
        this.root = root;
        this.titleEdit = titleEdit;
        this.contentEdit = contentEdit;
        this.toolbarContainer = toolbarContainer;
        this.counter = counter;
        this.progressBar = progressBar;
        this.submitText = submitText;
        this.hintText = hintText;
        this.errorText = errorText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
