/*
 * Wraps a single ConstraintLayout so it can be passed wherever a ViewBinding is expected; getRoot
 * returns that same layout, and no child views are held.
 */
package app.binding3;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public ContainerBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
