/*
 * Holds a LinearLayout row with one icon and one title text. The constructor stores the three
 * views, and getRoot returns the row for adding to a parent.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class IconTextBinding implements ViewBinding {
    public final ImageView iconView;
    public final LinearLayout root;
    public final TextView titleView;

    public IconTextBinding(LinearLayout linearLayout, ImageView imageView, TextView textView) {
        this.root = linearLayout;
        this.iconView = imageView;
        this.titleView = textView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
