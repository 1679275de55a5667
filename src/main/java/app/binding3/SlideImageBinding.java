/*
 * Wraps a SlideImageLayout that is the root, holding a ConstraintLayout container and an overlay
 * view; getRoot() returns the SlideImageLayout.
 */
package app.binding3;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.yo.wrapper_imagebrowser.SlideImageLayout;

public final class SlideImageBinding implements ViewBinding {
    public final ConstraintLayout container;

    public final View overlay;

    public final SlideImageLayout slideImageLayout;

    /**
     * The root comes first as slideImageLayout, and there is no separate root field.
     */
    public SlideImageBinding(SlideImageLayout slideImageLayout, ConstraintLayout container, View overlay) {
        this.slideImageLayout = slideImageLayout;
        this.container = container;
        this.overlay = overlay;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.slideImageLayout;
    }
}
