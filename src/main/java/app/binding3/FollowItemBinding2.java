/*
 * Binds a follow row: a FollowItemBean set as variable 20 is registered for change events, and
 * executeBindings loads its profile avatar into avatarIcon and writes its nick into nameText. In
 * mDirtyFlags, bit 1 marks a new item or an all-properties change, bit 2 a change of property 35,
 * and bit 4 a full invalidation. Any of the three triggers the update, and the flags are read and
 * cleared under the object's lock.
 */
package app.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.binding.ImageBinder;

import com.normelix.gartalor.R;
import com.normelix.gartalor.local.bean.FollowItemBean;
import com.normelix.gartalor.local.bean.FollowProfileBean;
import com.normelix.gartalor.local.view.NewFollowButton;

public final class FollowItemBinding2 extends FollowItemBinding {

    /**
     * Lists views that have ids but no expressions, so mapBindings places them in fixed slots:
     * btn_follow at 3 and follow_item_divider at 4.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.btn_follow, 3);
        sparseIntArray.put(R.id.follow_item_divider, 4);
    }

    public FollowItemBinding2(View root, DataBindingComponent bindingComponent) {
        // Five slots: 0 is the root ConstraintLayout, 1 the avatar image, 2 the name text, 3 the
        // follow button and 4 the divider.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    // The layout's views are mapped once, before the base binding is built
    private FollowItemBinding2(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root, (View) bindings[4], (AppCompatImageView) bindings[1], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        NewFollowButton newFollowButton = (NewFollowButton) bindings[3];
        this.avatarIcon.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.nameText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int index, Object obj, int field) {
        // Only local field 0, the registered item, is handled. Field 0 is the library's
        // all-properties id and sets bit 1, while field 35 sets bit 2. Any other property returns
        // false, so no rebind is requested.
        if (index != 0) {
            return false;
        }
        FollowItemBean item = (FollowItemBean) obj;
        if (field != 0) {
            if (field != 35) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object value) {
        if (20 != variableId) {
            return false;
        }
        setItem((FollowItemBean) value);
        return true;
    }

    @Override // app.binding3.FollowItemBinding
    public void setItem(FollowItemBean item) {
        // Registering under slot 0 routes the new item's change events to onFieldChange and drops
        // the listener on any previous item; a null item only unregisters.
        updateRegistration(0, item);
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(20);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        String nick;
        String avatar;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        FollowItemBean item = this.mItem;
        FollowProfileBean profile = null;
        String avatar2 = null;
        String authorViewdataNickNick = null;
        int itemJavaLangObjectNull = 0;
        long dirtyFlags2 = dirtyFlags;
        // Whether a profile is present picks the branch: bits 16 and 64 are added when it is
        // non-null, and 8 and 32 when it is null. Only bits 16 and 64 read the nick and avatar.
        // For example, a profile with nick Ann and avatar a.png under flags 7 yields 87, so
        // loadImage gets a.png and nameText gets Ann. A null item or null profile passes null to
        // both.
        if ((dirtyFlags & 7) != 0) {
            if (item != null) {
                profile = item.getProfile();
            }
            int itemJavaLangObjectNull2 = profile != null ? 1 : 0;
            if ((dirtyFlags & 7) != 0) {
                if (itemJavaLangObjectNull2 != 0) {
                    dirtyFlags2 = dirtyFlags | 16 | 64;
                } else {
                    dirtyFlags2 = dirtyFlags | 8 | 32;
                }
            }
            itemJavaLangObjectNull = itemJavaLangObjectNull2;
        }
        if ((dirtyFlags2 & 16) != 0) {
            if (profile != null) {
                authorViewdataNickNick = profile.getNick();
            }
        }
        if ((dirtyFlags2 & 64) != 0) {
            if (profile != null) {
                avatar2 = profile.getAvatar();
            }
        }
        String nickJavaLangObjectNull = null;
        String avatarJavaLangObjectNull = null;
        if ((dirtyFlags2 & 7) != 0) {
            if (itemJavaLangObjectNull != 0) {
                nick = authorViewdataNickNick;
            } else {
                nick = null;
            }
            if (itemJavaLangObjectNull != 0) {
                avatar = avatar2;
            } else {
                avatar = null;
            }
            nickJavaLangObjectNull = nick;
            avatarJavaLangObjectNull = avatar;
        }
        // Both views are written together whenever any of bits 1, 2 or 4 is set, even if only one
        // value changed.
        if ((dirtyFlags2 & 7) != 0) {
            ImageBinder.loadImage(this.avatarIcon, avatarJavaLangObjectNull, 24, null, null, null, null);
            TextViewBindingAdapter.setText(this.nameText, nickJavaLangObjectNull);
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
            // Bit 4 marks a full rebind, so the first pass fills the row even before an item is
            // set.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
