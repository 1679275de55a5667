/*
 * Concrete binding for the topic list layout. The public constructor maps eight slots from the
 * root, and the private one passes five of them to HotTopicBinding and schedules a bind. No view
 * here takes data from a variable, so executeBindings only clears dirtyFlags, while invalidateAll
 * and hasPendingBindings set and read that value.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.topic.TopicHotListFragment;
import com.normelix.gartalor.view.HerEmptyView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.VerticalViewPager;

import com.normelix.gartalor.local.topic.TopicFollowFragViewModel;

public final class TopicHotListBinding extends HotTopicBinding {

    /**
     * Each id is mapped to its slot in the array that mapBindings returns. Slot 0 is kept for the
     * root, which is found by its tag rather than by id.
     */
    public static final SparseIntArray ID_MAP = new SparseIntArray();
    /**
     * Starts with all bits set until the constructor's invalidateAll stores 4.
     */
    public long dirtyFlags = -1L;

    static {
        ID_MAP.put(R.id.search_view, 1);
        ID_MAP.put(R.id.search_content_container, 2);
        ID_MAP.put(R.id.search_icon_view, 3);
        ID_MAP.put(R.id.et_input_view, 4);
        ID_MAP.put(R.id.magic_indicator, 5);
        ID_MAP.put(R.id.pager, 6);
        ID_MAP.put(R.id.empty_view, 7);
    }

    @Override
    public final void reset() {
    }


    @Override
    public final void setTopicTab(TopicFollowFragViewModel topicTab) {
    }

    public TopicHotListBinding(final View root, final androidx.databinding.DataBindingComponent component) {
        // No included-layout info is passed because this layout has none; 8 is one root slot plus
        // the seven mapped ids.
        this(root, component, ViewDataBinding.mapBindings(component, root, 8, null, ID_MAP));
    }

    // the mapped views are looked up once and handed to the base constructor
    private TopicHotListBinding(final View root, final androidx.databinding.DataBindingComponent component, final Object[] bindings) {
        // Slots by id: the empty view is 7, the indicator 5, the pager 6 and the search icon 3.
        // Slot 1, the search_view id, becomes contentContainer.
        super(component, root,
                (HerEmptyView) bindings[7],
                (MagicIndicator) bindings[5],
                (VerticalViewPager) bindings[6],
                (AppCompatImageView) bindings[3],
                (FrameLayout) bindings[1]);
        // Slots 4 and 2 are cast but not kept. The casts still throw ClassCastException if the
        // layout uses other view types for those ids.
        TextView inputView = (TextView) bindings[4];
        RelativeLayout searchContentContainer = (RelativeLayout) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 4 is the only bit this binding sets. It keeps hasPendingBindings true until
            // executeBindings zeroes the flags.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // both variables are accepted but nothing in this layout is bound to them
        if (42 == variableId) {
            TopicHotListFragment hotList = (TopicHotListFragment) value;
        } else if (46 == variableId) {
            TopicFollowFragViewModel topicTab = (TopicFollowFragViewModel) value;
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no field change ever needs a rebind.
        return false;
    }
    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
