package app.binding3;

import android.view.View;
import android.widget.TextView;

import e4.a_2;

/**
 * The TextView is itself the root, and getRoot returns it directly.
 */
public final class TextViewBinding implements a_2 {
    public final TextView rootView;

    public TextViewBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
