/*
 * Holds final references to a layout rooted in a ParallogramView that nests a second
 * ParallogramView, several texts, a divider, a RelativeLayout container and an icon. getRoot()
 * returns the outer ParallogramView.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.normelix.gartalor.view.ParallogramView;

public final class ParallelogramBinding implements ViewBinding {
    public final ImageView icon;

    public final TextView label;

    public final TextView subtitle;

    public final ParallogramView root;

    public final TextView caption;

    public final ParallogramView secondParallelogram;

    public final View divider;

    public final RelativeLayout container;

    /**
     * Both parallelogram views share a type, so only argument position tells them apart: the first
     * is the root, and the second is stored as secondParallelogram.
     */
    public ParallelogramBinding(ParallogramView root, ParallogramView secondParallelogram, TextView label, View divider, TextView subtitle, TextView caption, RelativeLayout container, ImageView icon) {
        this.root = root;
        this.secondParallelogram = secondParallelogram;
        this.label = label;
        this.divider = divider;
        this.subtitle = subtitle;
        this.caption = caption;
        this.container = container;
        this.icon = icon;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.root;
    }
}
