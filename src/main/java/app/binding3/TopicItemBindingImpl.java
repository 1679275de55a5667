/*
 * Binds a TopicInfo to a topic row. Setting the topic, or a change reported by it, marks dirty
 * bits and requests a rebind. executeBindings later reads and clears those bits under a lock and
 * pushes only the affected values to the views. The name, description and follow button update
 * together, while the avatar reloads on any dirty bit.
 */
package app.binding3;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.library.R;

import com.normelix.gartalor.local.bean.TopicInfo;
import com.normelix.gartalor.local.view.TopicFollowButton;
import com.talvetra.momo.android.view.RoundCornerImageView;

import app.ui.binding.ImageBinder;
import app.ui.binding.TopicFollowBinder;

public final class TopicItemBindingImpl extends TopicItemBinding {
    // Bit 0: topic set or changed, bit 1: topic field 4 changed, bit 2: invalidate all.
    public long mDirtyFlags;

    public TopicItemBindingImpl(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, null));
    }

    private TopicItemBindingImpl(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        // Array slots map as 0 for the root ConstraintLayout, 1 for the avatar, 2 for the name, 3
        // for the description and 4 for the follow button.
        super(bindingComponent, view, (TextView) bindings[3], (TopicFollowButton) bindings[4], (RoundCornerImageView) bindings[1], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.description.setTag(null);
        this.followButton.setTag(null);
        this.avatar.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.name.setTag(null);
        // Stores this binding on the root view under the library's dataBinding tag id, so it can
        // be retrieved from the view later.
        view.setTag(R.id.dataBinding, this);
        // Replaces the initial all-ones flags with the invalidate bit alone and schedules the
        // first bind.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the same lock that setTopic and onFieldChange
            // use. A change that arrives during binding therefore sets fresh bits and triggers
            // another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        TopicInfo topicInfo = this.topic;
        // Mask 7 covers all three bits, and mask 5 covers the set and invalidate bits. Example: a
        // field-4 change alone leaves the flags at 2. Since 2 & 7 is nonzero the avatar reloads,
        // but 2 & 5 is zero, so the texts and follow button stay untouched.
        long avatarFlags = 7 & dirtyFlags;
        String followDesc = null;
        String topicName;
        String avatarUrl;
        int followStatus;
        if (avatarFlags != 0) {
            if (topicInfo != null) {
                avatarUrl = topicInfo.getAvatar();
            } else {
                avatarUrl = null;
            }
            // With a null topic every value stays null or zero, so both texts are cleared and the
            // follow binder receives null and status 0.
            if ((dirtyFlags & 5) != 0 && topicInfo != null) {
                followStatus = topicInfo.getFollowStatus();
                topicName = topicInfo.getName();
                followDesc = topicInfo.getFollowDesc();
            } else {
                followStatus = 0;
                topicName = null;
            }
        } else {
            avatarUrl = null;
            followStatus = 0;
            topicName = null;
        }
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.description, followDesc);
            Resources resources = this.followButton.getResources();
            TopicFollowBinder.bindTopicFollow(this.followButton, topicInfo, followStatus, resources.getString(com.normelix.gartalor.R.string.str_search_topic), true);
            TextViewBindingAdapter.setText(this.name, topicName);
        }
        if (avatarFlags != 0) {
            ImageBinder.loadImage(this.avatar, avatarUrl, null, null, null, null, null);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the registered topic, is handled. Field id 0 marks the whole topic
        // dirty and field id 4 marks only the avatar path. Any other id returns false, telling the
        // base class that nothing changed.
        if (localFieldId != 0) {
            return false;
        }
        TopicInfo topicInfo = (TopicInfo) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId != 4) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
    }

    // Variable id 30 is the topic.
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        if (30 != variableId) {
            return false;
        }
        setTopic((TopicInfo) variable);
        return true;
    }

    @Override
    public final void setTopic(TopicInfo topicInfo) {
        // Moves observation from the previous topic to the new one in slot 0, so onFieldChange
        // hears only from the current topic.
        updateRegistration(0, topicInfo);
        this.topic = topicInfo;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }
}
