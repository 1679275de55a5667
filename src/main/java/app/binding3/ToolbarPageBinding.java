package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.normelix.gartalor.local.common.CommonToolBar;

import androidx.viewbinding.ViewBinding;

/**
 * Twelve final view references, set once in the constructor.
 */
public final class ToolbarPageBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;

    public final ImageView backIcon;

    public final CommonToolBar toolBar;

    public final TextView titleText;

    public final AppCompatImageView helpIcon;

    public final ConstraintLayout firstCard;

    public final ConstraintLayout secondCard;

    public final ConstraintLayout thirdCard;

    public final ConstraintLayout fourthCard;

    public final ImageView avatarIcon;

    public final TextView nameText;

    public final TextView hintText;

    /**
     * Same-typed arguments sit in runs: four ConstraintLayout cards, two ImageViews and three
     * TextViews. Any swap within a run compiles and binds the wrong view, so the order must match
     * the callers.
     */
    public ToolbarPageBinding(LinearLayoutCompat rootView,
            ImageView backIcon,
            CommonToolBar toolBar, TextView titleText,
            AppCompatImageView helpIcon, ConstraintLayout firstCard,
            ConstraintLayout secondCard, ConstraintLayout thirdCard,
            ConstraintLayout fourthCard, ImageView avatarIcon,
            TextView nameText, TextView hintText) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.toolBar = toolBar;
        this.titleText = titleText;
        this.helpIcon = helpIcon;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.fourthCard = fourthCard;
        this.avatarIcon = avatarIcon;
        this.nameText = nameText;
        this.hintText = hintText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
