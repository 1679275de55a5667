/*
 * Holds direct references to an editing screen's views under a ConstraintLayout root: a
 * CommonToolBar, a button container with cancel and confirm texts, a cover image with a clear
 * icon, a content FrameLayout, a title edit field and a publish text. It stores only what the
 * constructor is given, and getRoot returns the root layout.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galravan.photonim.imbase.view.RoundAspectRatioImageView;
import com.normelix.gartalor.local.common.CommonToolBar;

public final class EditToolbarBinding2 implements androidx.viewbinding.ViewBinding {
    public final FrameLayout contentContainer;
    public final TextView publishText;
    public final ConstraintLayout root;
    public final LinearLayoutCompat buttonContainer;
    public final TextView cancelText;
    public final TextView confirmText;
    public final RoundAspectRatioImageView coverImage;
    public final AppCompatImageView clearImage;
    public final CommonToolBar toolbar;
    public final AppCompatEditText titleEdit;

    /**
     * The three TextView parameters (cancelText2, confirmText2, publishText2) can be swapped
     * without a compile error, so callers must follow this order exactly.
     */
    public EditToolbarBinding2(ConstraintLayout rootView, CommonToolBar toolbar2, LinearLayoutCompat buttonContainer2, TextView cancelText2, TextView confirmText2, RoundAspectRatioImageView coverImage2, AppCompatImageView clearImage2, FrameLayout contentContainer2, AppCompatEditText titleEdit2, TextView publishText2) {
        this.root = rootView;
        this.toolbar = toolbar2;
        this.buttonContainer = buttonContainer2;
        this.cancelText = cancelText2;
        this.confirmText = confirmText2;
        this.coverImage = coverImage2;
        this.clearImage = clearImage2;
        this.contentContainer = contentContainer2;
        this.titleEdit = titleEdit2;
        this.publishText = publishText2;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
