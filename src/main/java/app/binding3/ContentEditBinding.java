package app.binding3;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galravan.photonim.imbase.view.RoundAspectRatioImageView;

/**
 * View holder for a content editor with a counter, an image, a progress bar, and cancel and
 * publish texts.
 */
public final class ContentEditBinding implements androidx.viewbinding.ViewBinding {
    public final ProgressBar loadingBar;
    public final RoundAspectRatioImageView imageView;
    public final TextView cancelText;
    public final TextView counterText;
    public final TextView publishText;
    public final ConstraintLayout rootView;
    public final AppCompatEditText contentEdit;

    /**
     * The parameter order differs from the field order. getRoot() returns the ConstraintLayout
     * passed first.
     */
    public ContentEditBinding(ConstraintLayout rootView2, TextView counterText2, AppCompatEditText contentEdit2, RoundAspectRatioImageView imageView2, ProgressBar loadingBar2, TextView cancelText2, TextView publishText2) {
        this.rootView = rootView2;
        this.counterText = counterText2;
        this.contentEdit = contentEdit2;
        this.imageView = imageView2;
        this.loadingBar = loadingBar2;
        this.cancelText = cancelText2;
        this.publishText = publishText2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
