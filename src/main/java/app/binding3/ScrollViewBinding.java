/*
 * Wraps a ScrollView root and the TextView it contains as a view binding, with getRoot returning
 * the ScrollView.
 */
package app.binding3;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ScrollViewBinding implements ViewBinding {
    public final ScrollView rootView;

    public final TextView textView;

    public ScrollViewBinding(ScrollView rootView, TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
