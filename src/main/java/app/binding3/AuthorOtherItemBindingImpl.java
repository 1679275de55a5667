/*
 * Binds an AuthorViewModel.AuthorItem to two TextViews through the data binding library. setItem,
 * or setVariable with id 3, stores the item, watches it as observable slot 0 and sets dirty bit 1.
 * onFieldChange sets bit 1 or 2 when the watched item reports a change, and invalidateAll sets bit
 * 4. Each path requests a rebind, after which executeBindings takes and clears the flags under the
 * object's lock and writes only the views those bits cover.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.main.AuthorViewModel;

public final class AuthorOtherItemBindingImpl extends AuthorItemBinding {
    /**
     * Index 3 of the mapped array is reserved for the image_author_other_arrow view, which
     * mapBindings finds by id rather than by binding tag.
     */
    public static final SparseIntArray INCLUDED_VIEW_IDS = new SparseIntArray();
    /**
     * Bit 1 means the item was replaced or wholly changed, bit 2 means property 14 changed, and
     * bit 4 means full invalidation; -1 marks everything.
     */
    public long mDirtyFlags;

    static {
        INCLUDED_VIEW_IDS.put(R.id.image_author_other_arrow, 3);
    }

    public AuthorOtherItemBindingImpl(View root5, androidx.databinding.DataBindingComponent bindingComponent3) {
        this(root5, bindingComponent3, ViewDataBinding.mapBindings(bindingComponent3, root5, 4, null, INCLUDED_VIEW_IDS));
    }

    // Receives the views mapped once by the public constructor
    private AuthorOtherItemBindingImpl(View root5, androidx.databinding.DataBindingComponent bindingComponent3, Object[] bindings) {
        super(bindingComponent3, root5, (ConstraintLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[1]);
        AppCompatImageView arrowImage = (AppCompatImageView) bindings[3];
        this.mDirtyFlags = -1;
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.descText.setTag(null);
        root5.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs; 4 alone is enough, since executeBindings treats bit 4
            // as covering both text views.
            this.mDirtyFlags = 4;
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
    public final boolean onFieldChange(int localFieldId, final Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        final AuthorViewModel.AuthorItem item = (AuthorViewModel.AuthorItem) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId != 14) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
    }

    @Override
    public final void setItem(final AuthorViewModel.AuthorItem item) {
        // Rebinding slot 0 drops the listener on any earlier item, so changes on an old item no
        // longer reach onFieldChange.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // 3 is the same variable id that setVariable accepts.
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, final Object object) {
        if (3 != variableId) {
            return false;
        }
        setItem((AuthorViewModel.AuthorItem) object);
        return true;
    }

    @Override
    public final void executeBindings() {
        String str2;
        long j;
        synchronized (this) {
            // The flags are copied and zeroed inside the lock, so a change reported while the
            // views are written sets fresh bits for another pass instead of being lost.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String str3 = null;
        AuthorViewModel.AuthorItem item = this.item;
        if ((j & 7) != 0) {
            // After invalidateAll j is 4, and after setItem j is 1, so j & 5 is non-zero and both
            // getTitle and getDescription are read. When only property 14 changed, j is 2, so j &
            // 5 is 0, title stays null and only the nameText write runs. A null item writes null
            // to the views.
            String title = (j & 5) == 0 ? null : !(item == null) ? item.getTitle() : null;
            str2 = !(item == null) ? item.getDescription() : null;
            str3 = title;
        } else {
            str2 = null;
        }
        if ((j & 7) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, str2);
        }
        if ((j & 5) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descText, str3);
        }
    }
}
