/*
 * Holds the views of a profile card: a frame, three text lines and an action area with its own
 * text and icon.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ProfileCardBinding implements androidx.viewbinding.ViewBinding {

    // views

    public final ConstraintLayout rootLayout;

    public final FrameLayout frameLayout;

    public final TextView titleText;

    public final TextView countText;

    public final TextView subtitleText;

    public final ConstraintLayout actionLayout;

    public final TextView actionText;

    public final AppCompatImageView actionIcon;

    /**
     * Assignment is positional and the names differ: avatar fills frameLayout, name fills
     * titleText, level fills countText and status fills subtitleText. Three TextView parameters in
     * a row mean a swap among them still compiles.
     */
    public ProfileCardBinding(ConstraintLayout root, FrameLayout avatar, TextView name, TextView level, TextView status, ConstraintLayout action, TextView actionText, AppCompatImageView actionIcon) {
        this.rootLayout = root;
        this.frameLayout = avatar;
        this.titleText = name;
        this.countText = level;
        this.subtitleText = status;
        this.actionLayout = action;
        this.actionText = actionText;
        this.actionIcon = actionIcon;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
