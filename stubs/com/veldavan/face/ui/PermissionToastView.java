// Stand-in for the face-verification SDK (com.veldavan.face, an outside service that no registry
// serves): the bar that tells why a permission is asked for; a plain text view here.
package com.veldavan.face.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class PermissionToastView extends TextView {
    public PermissionToastView(Context context) {
        super(context);
    }

    public PermissionToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The bar with its title over its message, dark text on a light ground. */
    public PermissionToastView(Context context, String title, String message) {
        super(context);
        setText(title + "\n" + message);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }
}
