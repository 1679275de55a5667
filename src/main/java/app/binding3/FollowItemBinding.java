/*
 * Abstract data binding for a follow list row: a divider, an avatar image and a name text, with
 * the bound FollowItemBean in mItem.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.normelix.gartalor.local.bean.FollowItemBean;

public abstract class FollowItemBinding extends ViewDataBinding {
    public final View divider;

    public final AppCompatImageView avatarIcon;

    public final TextView nameText;

    public FollowItemBean mItem;

    public FollowItemBinding(Object _bindingComponent, View _root,
            View divider, AppCompatImageView avatarIcon,
            TextView nameText) {
        // Reserves one local observable field slot.
        super(_bindingComponent, _root, 1);
        this.divider = divider;
        this.avatarIcon = avatarIcon;
        this.nameText = nameText;
    }

    /**
     * Receives the follow item that this row shows.
     */
    public abstract void setItem(FollowItemBean item);
}
