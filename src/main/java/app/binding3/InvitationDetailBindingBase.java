/*
 * Declares the data-binding base for an invitation item: final fields for the avatar, badge,
 * Lottie animation, container and several texts, plus two bound variables, a feed source and an
 * invitation, whose setters a subclass implements.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.normelix.gartalor.local.bean.FeedDetailSource;
import com.normelix.gartalor.ui.invitation.InvitationDetail;
import com.normelix.gartalor.view.EmojiTextView;

public abstract class InvitationDetailBindingBase extends ViewDataBinding {

    public final AppCompatImageView avatar;

    public final AppCompatImageView badge;

    public final TextView countText;

    public final LottieAnimationView animation;

    public final TextView actionText;

    public final EmojiTextView contentText;

    public final ConstraintLayout container;

    public final TextView timeText;

    public FeedDetailSource mFeedSource;

    public InvitationDetail mInvitation;

    public abstract void setFeedSource(FeedDetailSource feedDetailSource);

    public abstract void setInvitation(InvitationDetail invitationDetail);

    /**
     * Arguments are copied to fields of the same names, so callers must follow the parameter
     * order, in which animation and container come before badge.
     */
    public InvitationDetailBindingBase(Object _bindingComponent, View _root, AppCompatImageView avatar, LottieAnimationView animation, ConstraintLayout container, AppCompatImageView badge, EmojiTextView contentText, TextView timeText, TextView countText, TextView actionText) {
        // The third argument reserves two observable local-field slots in ViewDataBinding for the
        // subclass's updateRegistration calls.
        super(_bindingComponent, _root, 2);
        this.avatar = avatar;
        this.animation = animation;
        this.container = container;
        this.badge = badge;
        this.contentText = contentText;
        this.timeText = timeText;
        this.countText = countText;
        this.actionText = actionText;
    }
}
