package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.normelix.gartalor.local.common.CommonToolBar;

/**
 * The teen mode page: its toolbar, the mode's title and the switch button. getRoot returns
 * rootLayout.
 */
public final class ToolBarBinding implements androidx.viewbinding.ViewBinding {

    // views

    public final ConstraintLayout rootLayout;

    public final CommonToolBar commonToolBarView;

    public final TextView teenModeBtn;

    public final TextView title;

    /**
     * The button and the title are both TextView, so swapping them at the call site compiles
     * without error.
     */
    public ToolBarBinding(ConstraintLayout root, CommonToolBar toolbar, TextView title, TextView subtitle) {
        this.rootLayout = root;
        this.commonToolBarView = toolbar;
        this.teenModeBtn = title;
        this.title = subtitle;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
