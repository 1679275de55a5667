package com.yo.wrapper_imagebrowser;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the image browser module's page layout (the module is not in the project): it keeps
 * the tap state the app's posted tap check reads (whether the last tap was a single one, when it
 * came, whether a check is already posted) and the callback that closes the browser.
 */
public class ImageItemLayout extends FrameLayout {
    public boolean isSingleTap;
    public long lastTapTime;
    public boolean isTapScheduled;
    public Object callback;

    public ImageItemLayout(Context context) {
        this(context, null);
    }

    public ImageItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
