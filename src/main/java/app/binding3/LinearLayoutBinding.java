package app.binding3;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import e4.a_2;

/**
 * The single LinearLayoutCompat is both the only view and the root.
 */
public final class LinearLayoutBinding implements a_2 {
    public final LinearLayoutCompat rootView;

    public LinearLayoutBinding(LinearLayoutCompat rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
