/*
 * Holds the views of a row layout: an outer LinearLayoutCompat, an inner content
 * LinearLayoutCompat and a title text. Both layouts share a type, so argument order alone decides
 * which one getRoot returns.
 */
package app.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

public final class AuthorRowBinding implements androidx.viewbinding.ViewBinding {

    // views

    public final LinearLayoutCompat rootLayout;

    public final LinearLayoutCompat contentLayout;

    public final TextView titleText;

    public AuthorRowBinding(LinearLayoutCompat root, LinearLayoutCompat content, TextView titleText) {
        this.rootLayout = root;
        this.contentLayout = content;
        this.titleText = titleText;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
