/*
 * Holds the views of a card header layout: a root ConstraintLayout, header and footer rows, a
 * title, an icon and an empty-state layout. The constructor only stores each view it is given, and
 * getRoot hands back the outermost one.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardHeaderBinding implements ViewBinding {
    public final AppCompatImageView iconView;
    public final ConstraintLayout root;
    public final ConstraintLayout emptyLayout;
    public final LinearLayoutCompat footerLayout;
    public final LinearLayoutCompat headerLayout;
    public final TextView titleView;

    /**
     * The two LinearLayoutCompat arguments map by position, header first and footer second.
     * Swapping them still compiles.
     */
    public CardHeaderBinding(ConstraintLayout constraintLayout, LinearLayoutCompat linearLayoutCompat, TextView textView, AppCompatImageView appCompatImageView, LinearLayoutCompat linearLayoutCompat2, ConstraintLayout constraintLayout2) {
        this.root = constraintLayout;
        this.headerLayout = linearLayoutCompat;
        this.titleView = textView;
        this.iconView = appCompatImageView;
        this.footerLayout = linearLayoutCompat2;
        this.emptyLayout = constraintLayout2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
