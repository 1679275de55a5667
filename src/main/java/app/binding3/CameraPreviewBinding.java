package app.binding3;

import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.normelix.gartalor.view.HerEmptyView;
import com.mm.recorduisdk.widget.RoundCornerImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds final references to the views of one screen, set once in the constructor. Nothing here
 * checks them for null.
 */
public final class CameraPreviewBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final SurfaceView previewSurface;

    public final AppCompatImageView backIcon;

    public final HerEmptyView emptyView;

    public final AppCompatImageView closeIcon;

    public final TextView titleText;

    public final RoundCornerImageView avatarImage;

    public final TextView subtitleText;

    public final TextView actionText;

    public final TextView footerText;

    /**
     * Arguments are stored in declared order. Swapping backIcon and closeIcon, or any of the four
     * TextViews, still compiles but binds the wrong view.
     */
    public CameraPreviewBinding(ConstraintLayout rootView,
            SurfaceView previewSurface,
            AppCompatImageView backIcon, HerEmptyView emptyView,
            AppCompatImageView closeIcon, TextView titleText,
            RoundCornerImageView avatarImage, TextView subtitleText,
            TextView actionText, TextView footerText) {
        this.rootView = rootView;
        this.previewSurface = previewSurface;
        this.backIcon = backIcon;
        this.emptyView = emptyView;
        this.closeIcon = closeIcon;
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.footerText = footerText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
