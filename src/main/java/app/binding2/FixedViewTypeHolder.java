/*
 * Adapter subclass whose default layout id is the value given at construction, stored in viewType
 * and returned unchanged.
 */
package app.binding2;

import androidx.databinding.ViewDataBinding;

public final class FixedViewTypeHolder extends BindingListAdapter<Object, ViewDataBinding> {

    public final int viewType;

    public FixedViewTypeHolder(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getDefaultLayoutId() {
        return viewType;
    }
}
