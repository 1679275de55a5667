package app.binding3;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds references only and binds no data. Callers set the text, checked state and image
 * themselves.
 */
public final class ConstraintItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView imageView;

    public final ConstraintLayout contentLayout;

    public final AppCompatTextView nameText;

    public final CheckBox checkBox;

    public final AppCompatTextView countText;

    public final AppCompatTextView timeText;

    /**
     * The three AppCompatTextViews and the two ConstraintLayouts are positional. A swap compiles
     * but wires the wrong views.
     */
    public ConstraintItemBinding(ConstraintLayout rootView, ImageView imageView,
            ConstraintLayout contentLayout, AppCompatTextView nameText, CheckBox checkBox,
            AppCompatTextView countText, AppCompatTextView timeText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.nameText = nameText;
        this.checkBox = checkBox;
        this.countText = countText;
        this.timeText = timeText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
