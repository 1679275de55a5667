/*
 * Holds final references to the views of the activity_obtain_badge layout. inflate builds that
 * layout, finds each child by id and passes them to the constructor, and getRoot returns the top
 * ConstraintLayout.
 */
package app.binding3;

import android.view.SurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.normelix.gartalor.view.HerEmptyView;
import com.mm.recorduisdk.widget.RoundCornerImageView;
import com.normelix.gartalor.R;

import androidx.viewbinding.ViewBinding;

public final class CameraPreviewBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Holds the SurfaceView found under the badge_iv id.
     */
    public final SurfaceView badgeIv;

    public final AppCompatImageView badgeLittleIv;

    public final HerEmptyView emptyView;

    public final AppCompatImageView ivClose;

    public final TextView nickName;

    public final RoundCornerImageView pic;

    public final TextView subTitle;

    public final TextView title;

    public final TextView wearBadge;

    /**
     * Arguments are stored in declared order. Swapping badgeLittleIv and ivClose, or any of the four
     * TextViews, still compiles but binds the wrong view.
     */
    public CameraPreviewBinding(ConstraintLayout rootView,
            SurfaceView previewSurface,
            AppCompatImageView backIcon, HerEmptyView emptyView,
            AppCompatImageView closeIcon, TextView titleText,
            RoundCornerImageView avatarImage, TextView subtitleText,
            TextView actionText, TextView footerText) {
        this.rootView = rootView;
        this.badgeIv = previewSurface;
        this.badgeLittleIv = backIcon;
        this.emptyView = emptyView;
        this.ivClose = closeIcon;
        this.nickName = titleText;
        this.pic = avatarImage;
        this.subTitle = subtitleText;
        this.title = actionText;
        this.wearBadge = footerText;
    }

    public static CameraPreviewBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and not attached, so the caller must place the
        // root itself. The cast requires the layout's top view to be a ConstraintLayout.
        ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.activity_obtain_badge, null, false);
        // Lookups are passed in constructor order. findViewById returns null for an absent id and
        // nothing checks for that here, so a missing view becomes a null field. Example: the view
        // with id title reaches the title field through the actionText parameter.
        return new CameraPreviewBinding(root,
                root.findViewById(R.id.badge_iv),
                root.findViewById(R.id.badge_little_iv),
                root.findViewById(R.id.empty_view),
                root.findViewById(R.id.iv_close),
                root.findViewById(R.id.nick_name),
                root.findViewById(R.id.pic),
                root.findViewById(R.id.sub_title),
                root.findViewById(R.id.title),
                root.findViewById(R.id.wear_badge));
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
