/*
 * Holds the views of an item laid out in a ConstraintLayout without binding data. getRoot returns
 * rootView, not the inner contentView.
 */
package app.binding3;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView contentImg;

    public final ConstraintLayout contentView;

    public final AppCompatTextView dayView;

    public final CheckBox favoriteView;

    public final AppCompatTextView monthView;

    public final AppCompatTextView weekView;

    /**
     * Parameter names differ from the fields they fill: nameText becomes dayView, countText
     * becomes monthView and timeText becomes weekView. Callers must pass the views in this
     * positional order.
     */
    public ConstraintItemBinding(ConstraintLayout rootView, ImageView imageView,
            ConstraintLayout contentLayout, AppCompatTextView nameText, CheckBox checkBox,
            AppCompatTextView countText, AppCompatTextView timeText) {
        this.rootView = rootView;
        this.contentImg = imageView;
        this.contentView = contentLayout;
        this.dayView = nameText;
        this.favoriteView = checkBox;
        this.monthView = countText;
        this.weekView = timeText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
