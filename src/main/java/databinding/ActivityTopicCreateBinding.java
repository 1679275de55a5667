/*
 * Bundles the views of the topic create screen as final fields that the screen reads directly.
 * Nothing here inflates or finds views: whoever calls the constructor must already hold each view
 * from an inflated layout, and getRoot hands back the root passed in.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galravan.photonim.imbase.view.RoundAspectRatioImageView;
import com.normelix.gartalor.local.common.CommonToolBar;

/**
 * View binding of the create/edit topic screen (activity_topic_create); every view is set once in
 * the constructor.
 */
public final class ActivityTopicCreateBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CommonToolBar commonToolBar;
    public final LinearLayoutCompat errorLayout;
    public final TextView errorTips;
    public final TextView textDone;
    public final RoundAspectRatioImageView topicAvatar;
    public final AppCompatImageView topicAvatarEditIcon;
    public final FrameLayout topicAvatarLayout;
    public final AppCompatEditText topicEdit;
    public final TextView topicEditCountView;

    /**
     * Arguments are stored as given, with no check, so a null passed for a view stays null in its
     * field.
     */
    public ActivityTopicCreateBinding(ConstraintLayout rootView, CommonToolBar commonToolBar,
            LinearLayoutCompat errorLayout, TextView errorTips, TextView textDone,
            RoundAspectRatioImageView topicAvatar, AppCompatImageView topicAvatarEditIcon,
            FrameLayout topicAvatarLayout, AppCompatEditText topicEdit, TextView topicEditCountView) {
        this.rootView = rootView;
        this.commonToolBar = commonToolBar;
        this.errorLayout = errorLayout;
        this.errorTips = errorTips;
        this.textDone = textDone;
        this.topicAvatar = topicAvatar;
        this.topicAvatarEditIcon = topicAvatarEditIcon;
        this.topicAvatarLayout = topicAvatarLayout;
        this.topicEdit = topicEdit;
        this.topicEditCountView = topicEditCountView;
    }

    /**
     * Returns the same object passed to the constructor, so the binding never changes which root
     * it reports.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
