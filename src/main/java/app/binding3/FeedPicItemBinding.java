/*
 * Binds one picture item: a FeedPicVOListItem set as variable 30 is stored and marked dirty, and
 * executeBindings loads its URL into picIcon through ImageBinder. In mDirtyFlags, bit 1 means the
 * item changed and bit 2 means a full invalidation. The flags are set under the object's lock and
 * are read and cleared together at the start of each pass.
 */
package app.binding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import app.ui.binding.ImageBinder;

import com.normelix.gartalor.local.bean.FeedPicVOListItem;

public final class FeedPicItemBinding extends FeedPicBinding {
    public long mDirtyFlags;

    public FeedPicItemBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    // The layout's views are mapped once, before the base binding is built
    private FeedPicItemBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slot 1 of the mapped views is the image handed to the base as picIcon, and slot 0 is the
        // root FrameLayout.
        super(bindingComponent, root, (AppCompatImageView) bindings[1]);
        this.mDirtyFlags = -1L;
        this.picIcon.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        // Tagging the root with this binding lets the library find the binding again from the
        // view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int index, Object obj, int field) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object value) {
        if (30 != variableId) {
            return false;
        }
        this.mFeedPic = (FeedPicVOListItem) value;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(30);
        requestRebind();
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        String picUrl;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        FeedPicVOListItem feedPicVOListItem = this.mFeedPic;
        long dirtyFlags2 = dirtyFlags;
        int feedPicJavaLangObjectNull = 0;
        // Mask 3 runs the pass if either the item or a full invalidation is pending. Bit 8 then
        // records a non-null item and bit 4 a null one. For example, an item set before the first
        // pass gives flags 3, which become 11, so the URL is read and becomes picUrl. A null item
        // gives 7, picUrl stays null, and loadImage still runs with null.
        if ((dirtyFlags & 3) != 0) {
            int feedPicJavaLangObjectNull2 = feedPicVOListItem != null ? 1 : 0;
            if ((dirtyFlags & 3) != 0) {
                if (feedPicJavaLangObjectNull2 != 0) {
                    dirtyFlags2 = dirtyFlags | 8;
                } else {
                    dirtyFlags2 = dirtyFlags | 4;
                }
            }
            feedPicJavaLangObjectNull = feedPicJavaLangObjectNull2;
        }
        String feedPic = null;
        if ((8 & dirtyFlags2) != 0) {
            if (feedPicVOListItem != null) {
                feedPic = feedPicVOListItem.getUrl();
            }
        }
        if ((dirtyFlags2 & 3) != 0) {
            picUrl = feedPicJavaLangObjectNull != 0 ? feedPic : null;
        } else {
            picUrl = null;
        }
        if ((dirtyFlags2 & 3) != 0) {
            ImageBinder.loadImage(this.picIcon, picUrl, 20, null, null, null, null);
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
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
