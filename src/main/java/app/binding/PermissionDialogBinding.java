/*
 * Holds the permission dialog's root frame and title text as passed in; nothing here looks views
 * up.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Views of dialog_permission: the root frame and the title text.
 */
public final class PermissionDialogBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final TextView titleView;

    public PermissionDialogBinding(FrameLayout rootView, TextView titleView) {
        this.rootView = rootView;
        this.titleView = titleView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
