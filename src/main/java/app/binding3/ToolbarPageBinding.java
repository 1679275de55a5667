/*
 * Holds twelve final view references for a page with a CommonToolBar, an avatar image with pendant
 * views, and background, intro and nickname rows. The constructor stores them as given and getRoot
 * returns the LinearLayoutCompat.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.normelix.gartalor.local.common.CommonToolBar;

import androidx.viewbinding.ViewBinding;

public final class ToolbarPageBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;

    public final ImageView avatarPendant;

    /**
     * CommonToolBar occurs only once in the constructor, so the compiler catches a misplaced
     * toolbar argument.
     */
    public final CommonToolBar commonToolBar;

    /**
     * A TextView, not a flag; it is stored like every other view reference.
     */
    public final TextView hasPendant;

    /**
     * The only AppCompatImageView, which keeps it apart from the two plain ImageView fields.
     */
    public final AppCompatImageView imageProfileAvatar;

    public final ConstraintLayout pendantLayout;

    public final ConstraintLayout profileEditBgLayout;

    public final ConstraintLayout profileEditIntroLayout;

    public final ConstraintLayout profileEditNameLayout;

    public final ImageView userBgView;

    public final TextView userIntroView;

    public final TextView userNicknameView;

    /**
     * Same-typed arguments sit in runs: four ConstraintLayouts, two ImageViews and three
     * TextViews. Any swap within a run compiles and binds the wrong view, so the order must match
     * the callers.
     */
    public ToolbarPageBinding(LinearLayoutCompat rootView,
            ImageView avatarPendant,
            CommonToolBar commonToolBar, TextView hasPendant,
            AppCompatImageView imageProfileAvatar, ConstraintLayout pendantLayout,
            ConstraintLayout profileEditBgLayout, ConstraintLayout profileEditIntroLayout,
            ConstraintLayout profileEditNameLayout, ImageView userBgView,
            TextView userIntroView, TextView userNicknameView) {
        this.rootView = rootView;
        this.avatarPendant = avatarPendant;
        this.commonToolBar = commonToolBar;
        this.hasPendant = hasPendant;
        this.imageProfileAvatar = imageProfileAvatar;
        this.pendantLayout = pendantLayout;
        this.profileEditBgLayout = profileEditBgLayout;
        this.profileEditIntroLayout = profileEditIntroLayout;
        this.profileEditNameLayout = profileEditNameLayout;
        this.userBgView = userBgView;
        this.userIntroView = userIntroView;
        this.userNicknameView = userNicknameView;
    }

    @Override
    public View getRoot() {
        // Callers receive the outer LinearLayoutCompat, not any of the inner ConstraintLayouts.
        return rootView;
    }

}
