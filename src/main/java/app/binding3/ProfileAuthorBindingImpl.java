/*
 * Data binding that shows a ProfileViewModel.AuthorItem as a title and an icon image. setAuthor,
 * or setVariable with id 3, stores the item, watches it as observable slot 0 and sets dirty bit 1.
 * onFieldChange adds bit 1 or 2 on reported changes, and invalidateAll sets bit 4. The constructor
 * clears the layout tags, registers the binding on the root and invalidates, so the first
 * executeBindings fills both views.
 */
package app.binding3;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import app.ui.binding.ImageBinder;
import com.normelix.gartalor.local.profile.ProfileViewModel;

public final class ProfileAuthorBindingImpl extends ProfileAuthorBindingBase {
    /**
     * Bit 1 means the author was replaced or wholly changed, bit 2 means property 39 changed, and
     * bit 4 means full invalidation.
     */
    public long mDirtyFlags;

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
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, final Object object, int fieldId) {
        // Only slot 0, the author registered by updateRegistration(0, item), is observed.
        if (localFieldId != 0) {
            return false;
        }
        final ProfileViewModel.AuthorItem item = (ProfileViewModel.AuthorItem) object;
        // A fieldId of 0 marks the whole author as changed, which rebinds both the icon and the
        // title.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId != 39) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
    }

    @Override
    public final void setAuthor(final ProfileViewModel.AuthorItem item) {
        // This swaps the object observed in slot 0, so the previous author's changes stop reaching
        // onFieldChange.
        updateRegistration(0, item);
        this.author = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, final Object object) {
        if (3 != variableId) {
            return false;
        }
        setAuthor((ProfileViewModel.AuthorItem) object);
        return true;
    }

    @Override
    public final void executeBindings() {
        String str;
        Drawable drawable;
        long j;
        synchronized (this) {
            // The flags are taken and zeroed under the lock, so a change that arrives during this
            // pass sets new bits for a later pass.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ProfileViewModel.AuthorItem authorItem = this.author;
        Drawable drawable2 = null;
        if ((j & 7) != 0) {
            String title = !(authorItem == null) ? authorItem.getTitle() : null;
            // The icon is read only for bits 1 or 4. With j == 2, j & 5 is 0, so the drawable
            // stays null and the image call is skipped; with j == 1 or 4, both getTitle and
            // getIcon are read. A null author gives a null title and drawable.
            if ((j & 5) != 0 && authorItem != null) {
                drawable2 = authorItem.getIcon();
            }
            drawable = drawable2;
            str = title;
        } else {
            drawable = null;
            str = null;
        }
        if ((j & 5) != 0) {
            // The drawable is passed as the fourth argument, and every other ImageBinder.loadImage
            // argument is null.
            ImageBinder.loadImage(this.arrowImage, null, null, drawable, null, null, null);
        }
        if ((j & 7) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, str);
        }
    }

    public ProfileAuthorBindingImpl(View root6, androidx.databinding.DataBindingComponent bindingComponent3) {
        this(root6, bindingComponent3, ViewDataBinding.mapBindings(bindingComponent3, root6, 3, null, null));
    }

    // Receives the views mapped once by the public constructor
    private ProfileAuthorBindingImpl(View root6, androidx.databinding.DataBindingComponent bindingComponent3, Object[] bindings) {
        super(bindingComponent3, root6, (AppCompatImageView) bindings[1], (ConstraintLayout) bindings[0], (TextView) bindings[2]);
        // -1 marks everything dirty until invalidateAll narrows it to 4, which still covers both
        // views.
        this.mDirtyFlags = -1;
        this.arrowImage.setTag(null);
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        root6.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
}
