/*
 * Wraps a lone LinearLayoutCompat as a view binding whose root is that same view.
 */
package app.binding3;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

public final class LinearLayoutBinding implements ViewBinding {
    public final LinearLayoutCompat rootView;

    public LinearLayoutBinding(LinearLayoutCompat rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
