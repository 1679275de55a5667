package app.binding3;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.normelix.gartalor.local.profile.ProfileListView;

import androidx.viewbinding.ViewBinding;

/**
 * Final view references set once in the constructor. coverIcon and avatarIcon share a type, so
 * their argument order decides which is which.
 */
public final class ProfileListBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatImageView coverIcon;

    public final AppCompatImageView avatarIcon;

    public final ProfileListView listView;

    public ProfileListBinding(ConstraintLayout rootView,
            AppCompatImageView coverIcon,
            AppCompatImageView avatarIcon, ProfileListView listView) {
        this.rootView = rootView;
        this.coverIcon = coverIcon;
        this.avatarIcon = avatarIcon;
        this.listView = listView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
