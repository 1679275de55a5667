/*
 * Holds a settings panel whose FrameLayout root contains three row ConstraintLayouts, six text
 * views and a divider. The constructor stores references only, and getRoot returns the
 * FrameLayout.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SettingsPanelBinding implements ViewBinding {
    public final TextView countView;
    public final View divider;
    public final TextView labelText;
    public final TextView noteText;
    public final FrameLayout root;
    public final ConstraintLayout rowOne;
    public final ConstraintLayout rowThree;
    public final ConstraintLayout rowTwo;
    public final TextView subtitleView;
    public final TextView titleView;
    public final TextView valueText;

    /**
     * Arguments are not in field order. The first three TextViews go to count, subtitle and title,
     * and the three ConstraintLayouts go to rows one, two and three. The later TextViews go to
     * value, label and note, interleaved with the third row. Swapping same-typed arguments still
     * compiles.
     */
    public SettingsPanelBinding(FrameLayout frameLayout, TextView textView, TextView textView2, TextView textView3, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, TextView textView4, TextView textView5, ConstraintLayout constraintLayout3, TextView textView6, View view) {
        this.root = frameLayout;
        this.countView = textView;
        this.subtitleView = textView2;
        this.titleView = textView3;
        this.rowOne = constraintLayout;
        this.rowTwo = constraintLayout2;
        this.valueText = textView4;
        this.labelText = textView5;
        this.rowThree = constraintLayout3;
        this.noteText = textView6;
        this.divider = view;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
