/*
 * Holds the views of the badge profile screen, each looked up once by id from the inflated layout
 * so that callers reach them without their own findViewById calls. inflate builds the view tree
 * and wires up every field, and getRoot hands back the tree's root for the caller to show.
 */
package binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.normelix.gartalor.R;
import com.normelix.gartalor.view.HerEmptyView;

/**
 * Views of activity_user_badge_profile: the badge's 3D surface and its cover, the texts of the
 * badge, the owner's row shown on another user's badge, the action button and the reload view.
 */
public final class ActivityUserBadgeProfileBinding implements ViewBinding {
    /**
     * The inflated layout's root FrameLayout; getRoot returns it, and every other field is a view
     * found inside it.
     */
    public final FrameLayout rootView;

    public final ConstraintLayout headerLayout;

    public final ImageView badgeBg;

    public final SurfaceView badge;

    public final ImageView defaultBadge;

    public final ImageView backIc;

    public final TextView title;

    public final TextView badgeDetailText;

    public final TextView badgeAchieveTime;

    public final TextView userBadgeStatus;

    public final LinearLayout otherUserLayout;

    public final ImageView imageAvatar;

    public final TextView name;

    public final TextView otherAchieveTime;

    public final TextView badgeButton;

    public final HerEmptyView emptyView;

    /**
     * Only stores the views it is given and looks nothing up, so each argument must be the view
     * for the field of the same name, in the order the fields are declared.
     */
    public ActivityUserBadgeProfileBinding(FrameLayout rootView, ConstraintLayout headerLayout, ImageView badgeBg, SurfaceView badge, ImageView defaultBadge, ImageView backIc, TextView title, TextView badgeDetailText, TextView badgeAchieveTime, TextView userBadgeStatus, LinearLayout otherUserLayout, ImageView imageAvatar, TextView name, TextView otherAchieveTime, TextView badgeButton, HerEmptyView emptyView) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.badgeBg = badgeBg;
        this.badge = badge;
        this.defaultBadge = defaultBadge;
        this.backIc = backIc;
        this.title = title;
        this.badgeDetailText = badgeDetailText;
        this.badgeAchieveTime = badgeAchieveTime;
        this.userBadgeStatus = userBadgeStatus;
        this.otherUserLayout = otherUserLayout;
        this.imageAvatar = imageAvatar;
        this.name = name;
        this.otherAchieveTime = otherAchieveTime;
        this.badgeButton = badgeButton;
        this.emptyView = emptyView;
    }

    /**
     * Inflates with no parent and without attaching, so the root is not added to any view; the
     * caller adds it, for example through setContentView(binding.getRoot()).
     */
    public static ActivityUserBadgeProfileBinding inflate(LayoutInflater inflater) {
        // The cast holds only while the layout's root element is a FrameLayout; any other root
        // type throws ClassCastException here.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.activity_user_badge_profile, null, false);
        // Each generic findViewById result takes its type from the matching constructor parameter.
        // An id missing from the layout gives null, and that field is then left null instead of
        // failing here.
        return new ActivityUserBadgeProfileBinding(root,
                root.findViewById(R.id.header_layout),
                root.findViewById(R.id.badge_bg),
                root.findViewById(R.id.badge),
                root.findViewById(R.id.default_badge),
                root.findViewById(R.id.back_ic),
                root.findViewById(R.id.title),
                root.findViewById(R.id.badge_detail_text),
                root.findViewById(R.id.badge_achieve_time),
                root.findViewById(R.id.user_badge_status),
                root.findViewById(R.id.other_user_layout),
                root.findViewById(R.id.image_avatar),
                root.findViewById(R.id.name),
                root.findViewById(R.id.other_achieve_time),
                root.findViewById(R.id.badge_button),
                root.findViewById(R.id.empty_view));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
