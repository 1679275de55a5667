/*
 * Holds a card whose FrameLayout root contains a content ConstraintLayout, title and subtitle
 * text, and a row of actions. Only references are stored, and getRoot returns the FrameLayout.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FrameCardBinding implements ViewBinding {
    public final LinearLayoutCompat actionsLayout;
    public final ConstraintLayout contentLayout;
    public final FrameLayout root;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * The two TextViews map by position, title first and subtitle second.
     */
    public FrameCardBinding(FrameLayout frameLayout, ConstraintLayout constraintLayout, TextView textView, TextView textView2, LinearLayoutCompat linearLayoutCompat) {
        this.root = frameLayout;
        this.contentLayout = constraintLayout;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.actionsLayout = linearLayoutCompat;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
