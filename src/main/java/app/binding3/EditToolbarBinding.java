/*
 * Wraps a ConstraintLayout-rooted layout that holds a CommonEditToolBar, an action TextView and an
 * EditText, exposing them as final fields and the root through getRoot().
 */
package app.binding3;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.normelix.gartalor.local.common.CommonEditToolBar;

public final class EditToolbarBinding implements ViewBinding {
    public final EditText profileEditView;

    public final CommonEditToolBar editToolbar;

    public final ConstraintLayout root;

    public final TextView actionText;

    /**
     * Argument order differs from field order: editToolbar comes before actionText and profileEditView.
     */
    public EditToolbarBinding(ConstraintLayout root, CommonEditToolBar editToolbar, TextView actionText, EditText profileEditView) {
        this.root = root;
        this.editToolbar = editToolbar;
        this.actionText = actionText;
        this.profileEditView = profileEditView;
    }

    /**
     * Returns the ConstraintLayout stored by the constructor, not the toolbar, so attaching this
     * binding adds the whole layout.
     */
    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
