/*
 * Data binding for a FrameLayout footer that holds one TextView found by id. It observes no fields
 * and writes nothing to its views, so each rebind only clears the dirty flags.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.R;

public final class FooterTextBindingImpl extends FooterTextBindingBase {
    public static final SparseIntArray FOOTER_VIEW_IDS = new SparseIntArray();
    public long mDirtyFlags;

    static {
        // footer_end_text gets index 1 of the two-slot mapped array; index 0 is cast to the root
        // FrameLayout.
        FOOTER_VIEW_IDS.put(R.id.footer_end_text, 1);
    }

    public FooterTextBindingImpl(View root, androidx.databinding.DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
        this.mDirtyFlags = -1;
        Object[] objs = ViewDataBinding.mapBindings(bindingComponent, root, 2, null, FOOTER_VIEW_IDS);
        TextView textView = (TextView) objs[1];
        FrameLayout frameLayout = (FrameLayout) objs[0];
        frameLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Here 2 is only a non-zero marker: executeBindings ignores the bits, but
            // hasPendingBindings reports true until it runs.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object object) {
        // Only variable id 30 is accepted, and its value must be a String or the cast below throws
        // ClassCastException.
        if (30 != variableId) {
            return false;
        }
        String text = (String) object;
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
