/*
 * Keeps final references to a row layout's views under a ConstraintLayout root: a CheckBox, an
 * icon, name, label and status texts, and an editable input. The binding only stores the views,
 * reading and writing them is left to its callers, and getRoot() returns the ConstraintLayout.
 */
package app.binding3;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CheckBoxItemBinding implements ViewBinding {
    public final CheckBox checkBox;

    public final AppCompatEditText inputEdit;

    public final TextView labelText;

    public final TextView nameText;

    public final TextView statusText;

    public final ConstraintLayout root;

    public final AppCompatImageView icon;

    /**
     * The parameter order (root, checkBox, icon, nameText, inputEdit, labelText, statusText)
     * differs from the field order, and each view is stored unchecked.
     */
    public CheckBoxItemBinding(ConstraintLayout root, CheckBox checkBox, AppCompatImageView icon, TextView nameText, AppCompatEditText inputEdit, TextView labelText, TextView statusText) {
        this.root = root;
        this.checkBox = checkBox;
        this.icon = icon;
        this.nameText = nameText;
        this.inputEdit = inputEdit;
        this.labelText = labelText;
        this.statusText = statusText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
