/*
 * Holds final references to a scrolling form with a checkbox and title and body texts; getRoot
 * returns the ScrollView.
 */
package app.binding3;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ScrollFormBinding implements ViewBinding {
    public final ScrollView rootView;

    public final CheckBox agreeBox;

    public final TextView titleText;

    public final TextView bodyText;

    /**
     * titleText and bodyText share a type, so their order alone decides which is which.
     */
    public ScrollFormBinding(ScrollView rootView,
            CheckBox agreeBox, TextView titleText, TextView bodyText) {
        this.rootView = rootView;
        this.agreeBox = agreeBox;
        this.titleText = titleText;
        this.bodyText = bodyText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
