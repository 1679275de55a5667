package app.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

/**
 * Bindings only store values. executeBindings() clears the flags and writes nothing to any view.
 */
public final class LinearItemBinding extends SingleLayoutBindingBase {
    public long mDirtyFlags;

    public LinearItemBinding(View root, DataBindingComponent bindingComponent) {
        // One slot: only the root LinearLayout is mapped.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    // The layout's views are mapped once, before the base binding is built
    private LinearItemBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(root, bindingComponent);
        this.mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int index, Object obj, int field) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object value) {
        // Ids 24 and 30 store handler and data. Id 34 is accepted, but a non-Integer value throws
        // ClassCastException and null throws NullPointerException. Other ids return false.
        if (24 == variableId) {
            this.mHandler = value;
        } else if (30 == variableId) {
            this.mData = value;
        } else if (34 != variableId) {
            return false;
        } else {
            // the value is only unboxed, not stored
            ((Integer) value).intValue();
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 marks a pending pass, which hasPendingBindings() then reports.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }
}
