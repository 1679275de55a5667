package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.normelix.gartalor.local.common.CommonToolBar;

/**
 * A toolbar with title and subtitle text. getRoot returns rootLayout.
 */
public final class ToolBarBinding implements androidx.viewbinding.ViewBinding {

    // views

    public final ConstraintLayout rootLayout;

    public final CommonToolBar toolBar;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * title and subtitle are both TextView, so swapping them at the call site compiles without
     * error.
     */
    public ToolBarBinding(ConstraintLayout root, CommonToolBar toolbar, TextView title, TextView subtitle) {
        this.rootLayout = root;
        this.toolBar = toolbar;
        this.titleText = title;
        this.subtitleText = subtitle;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
