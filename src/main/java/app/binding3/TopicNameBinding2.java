/*
 * Binds a TopicInfo's name into one TextView and rebinds when the topic object reports a change.
 * setTopic registers the topic as observed local field 0, stores it, sets bit 0 and requests a
 * rebind. A notification covering all of the topic's properties sets bit 0 again through
 * onFieldChange, and invalidateAll sets bit 1. executeBindings takes and clears the bits and
 * writes the name when either one is set.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import com.normelix.gartalor.local.bean.TopicInfo;

import app.binding.TextBindingAdapter;

public final class TopicNameBinding2 extends TopicNameBinding {

    /**
     * This starts with every bit set, and the constructor's invalidateAll replaces it with bit 1
     * alone.
     */
    public long mDirtyFlags = -1L;

    public TopicNameBinding2(View root, DataBindingComponent bindingComponent) {
        // Two views are mapped: index 0 is the root ConstraintLayout and index 1 is the name
        // TextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private TopicNameBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        nameView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TopicInfo topic = this.topic;
        String topicName = null;
        // Mask 3 covers bit 0 (topic set or changed) and bit 1 (invalidate). A null topic writes a
        // null name to the view.
        if ((dirtyFlags & 3L) != 0L) {
            if (topic != null) {
                topicName = topic.getName();
            }
        }
        if ((dirtyFlags & 3L) != 0L) {
            TextBindingAdapter.setText(nameView, topicName);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 40 is the topic variable, and any other id returns false.
        if (40 == variableId) {
            setTopic((TopicInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setTopic(TopicInfo Topic) {
        // Registering under local field 0 moves the change listener from any earlier topic to this
        // one, so onFieldChange reports changes of the current topic.
        updateRegistration(0, Topic);
        this.topic = Topic;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(40);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTopic((TopicInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopic(TopicInfo Topic, int fieldId) {
        // Only field id 0, the all-properties id, marks the topic dirty. A notification for a
        // single property returns false here and does not update the name.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }

        return false;
    }

}
