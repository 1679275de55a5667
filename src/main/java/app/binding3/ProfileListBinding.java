package app.binding3;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.normelix.gartalor.local.profile.ProfileListView;

import androidx.viewbinding.ViewBinding;

/**
 * Final view references set once in the constructor. imageBack and ivMore share a type, so
 * their argument order decides which is which.
 */
public final class ProfileListBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatImageView imageBack;

    public final AppCompatImageView ivMore;

    public final ProfileListView listView;

    public ProfileListBinding(ConstraintLayout rootView,
            AppCompatImageView coverIcon,
            AppCompatImageView avatarIcon, ProfileListView listView) {
        this.rootView = rootView;
        this.imageBack = coverIcon;
        this.ivMore = avatarIcon;
        this.listView = listView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
