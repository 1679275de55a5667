/*
 * Declares the data-binding base for a profile header. It holds a follow button, an avatar, a
 * badge, name, id and count texts, a rainbow bio text, info and tag rows, two dividers, and
 * followed and profile variables. It extends ViewDataBinding, and a subclass must supply
 * setFollowed and setProfile along with the binding logic. This class only stores views and
 * declares that contract.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.local.profile.ProfileActionButton;
import com.normelix.gartalor.local.view.FollowButton;
import com.normelix.gartalor.local.view.text.RainbowTextView;
import com.normelix.gartalor.ui.profile.avatar.data.Profile;

public abstract class ProfileHeaderBinding extends ViewDataBinding {
    public final ProfileActionButton actionButton;
    public final ImageView avatarImage;
    public final AppCompatImageView badgeIcon;
    public final RainbowTextView bioText;
    public final View dividerBottom;
    public final View dividerTop;
    public final TextView fansText;
    public final TextView followingText;
    public final LinearLayoutCompat infoLayout;
    public final TextView likeText;
    public final TextView nickText;
    public final TextView idText;
    public final LinearLayoutCompat tagLayout;
    public final FollowButton followButton;
    /**
     * followed and profile are never assigned in this class, so they stay null until a subclass
     * sets them.
     */
    public Boolean followed;
    public Profile profile;

    public abstract void setFollowed(Boolean bool);

    public abstract void setProfile(Profile profile);

    public ProfileHeaderBinding(Object obj, View view, FollowButton followButton, AppCompatImageView appCompatImageView, LinearLayoutCompat linearLayoutCompat, LinearLayoutCompat linearLayoutCompat2, View view2, View view3, ProfileActionButton profileActionButton, ImageView imageView, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, RainbowTextView rainbowTextView) {
        // The root view goes to ViewDataBinding with a count of three, the number of observable
        // local field slots a subclass may register. The five TextViews map by position to nick,
        // id, fans, following and like text, and the two plain Views map to the top divider and
        // then the bottom divider.
        super(obj, view, 3);
        this.followButton = followButton;
        this.badgeIcon = appCompatImageView;
        this.infoLayout = linearLayoutCompat;
        this.tagLayout = linearLayoutCompat2;
        this.dividerTop = view2;
        this.dividerBottom = view3;
        this.actionButton = profileActionButton;
        this.avatarImage = imageView;
        this.nickText = textView;
        this.idText = textView2;
        this.fansText = textView3;
        this.followingText = textView4;
        this.likeText = textView5;
        this.bioText = rainbowTextView;
    }
}
