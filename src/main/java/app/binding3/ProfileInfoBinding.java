/*
 * Declares the data-binding base for a profile info card. It holds avatar and background images,
 * gender, level, verified and arrow icons, and nickname, id, count and detail texts. It also holds
 * a follow button, an action button, a creator widget, several layout rows, and followed and
 * profile variables. Only view references are stored here; a subclass must implement setFollowed
 * and setProfile and the binding work.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.local.profile.ProfileActionButton;
import com.normelix.gartalor.local.view.ProfileFollowButton;
import com.normelix.gartalor.ui.profile.avatar.data.Profile;
import com.normelix.gartalor.view.NickCreatorWidgetView;

public abstract class ProfileInfoBinding extends ViewDataBinding {
    public final TextView ageText;
    public final ProfileActionButton actionButton;
    public final ImageView avatarImage;
    public final AppCompatImageView arrowIcon;
    public final LinearLayoutCompat bioLayout;
    public final AppCompatImageView backgroundImage;
    public final TextView birthdayText;
    public final TextView cityText;
    public final NickCreatorWidgetView creatorWidget;
    public final View divider;
    public final TextView fansCount;
    public final LinearLayoutCompat fansLayout;
    public final ProfileFollowButton followButton;
    public final LinearLayoutCompat followingLayout;
    public final TextView followingCount;
    public final AppCompatImageView genderIcon;
    public final TextView heightText;
    public final TextView idText;
    public final ConstraintLayout infoLayout;
    public final TextView jobText;
    public final TextView likeCount;
    public final AppCompatImageView levelIcon;
    public final LinearLayoutCompat statsLayout;
    public final TextView nickText;
    public final TextView schoolText;
    public final LinearLayoutCompat tagsLayout;
    public final AppCompatImageView verifiedIcon;
    /**
     * Neither variable is written in this class, so both are null until a subclass assigns them.
     */
    public Boolean followed;
    public Profile profile;

    public abstract void setFollowed(Boolean bool);

    public abstract void setProfile(Profile profile);

    public ProfileInfoBinding(Object obj, View view, ProfileFollowButton profileFollowButton, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, LinearLayoutCompat linearLayoutCompat, TextView textView, AppCompatImageView appCompatImageView3, LinearLayoutCompat linearLayoutCompat2, LinearLayoutCompat linearLayoutCompat3, View view2, NickCreatorWidgetView nickCreatorWidgetView, LinearLayoutCompat linearLayoutCompat4, LinearLayoutCompat linearLayoutCompat5, ProfileActionButton profileActionButton, ImageView imageView, AppCompatImageView appCompatImageView4, ConstraintLayout constraintLayout, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, AppCompatImageView appCompatImageView5, TextView textView9, TextView textView10, TextView textView11) {
        // The super call passes the root view and a count of two observable local field slots.
        super(obj, view, 2);
        this.followButton = profileFollowButton;
        // The five AppCompatImageView arguments map by position to the gender, level, verified,
        // background and arrow icons. The arrow icon comes between the job and school texts in the
        // argument list.
        this.genderIcon = appCompatImageView;
        this.levelIcon = appCompatImageView2;
        // The five LinearLayoutCompat arguments map by position to the tags, bio, stats, following
        // and fans rows.
        this.tagsLayout = linearLayoutCompat;
        this.nickText = textView;
        this.verifiedIcon = appCompatImageView3;
        this.bioLayout = linearLayoutCompat2;
        this.statsLayout = linearLayoutCompat3;
        this.divider = view2;
        this.creatorWidget = nickCreatorWidgetView;
        this.followingLayout = linearLayoutCompat4;
        this.fansLayout = linearLayoutCompat5;
        this.actionButton = profileActionButton;
        this.avatarImage = imageView;
        this.backgroundImage = appCompatImageView4;
        this.infoLayout = constraintLayout;
        // The eleven TextViews map by position: nick first, then id, then the following, fans and
        // like counts, then birthday, city, job, school, age and height. Swapping any two still
        // compiles.
        this.idText = textView2;
        this.followingCount = textView3;
        this.fansCount = textView4;
        this.likeCount = textView5;
        this.birthdayText = textView6;
        this.cityText = textView7;
        this.jobText = textView8;
        this.arrowIcon = appCompatImageView5;
        this.schoolText = textView9;
        this.ageText = textView10;
        this.heightText = textView11;
    }
}
