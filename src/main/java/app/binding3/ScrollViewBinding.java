package app.binding3;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import e4.a_2;

/**
 * getRoot returns the ScrollView, not its TextView.
 */
public final class ScrollViewBinding implements a_2 {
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
