/*
 * Holds a root ConstraintLayout with a title TextView and an inner content ConstraintLayout. The
 * first ConstraintLayout argument becomes root and the second becomes contentLayout, and getRoot
 * returns root.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SimpleTitleBinding implements ViewBinding {
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout root;
    public final TextView titleView;

    public SimpleTitleBinding(ConstraintLayout constraintLayout, TextView textView, ConstraintLayout constraintLayout2) {
        this.root = constraintLayout;
        this.titleView = textView;
        this.contentLayout = constraintLayout2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
