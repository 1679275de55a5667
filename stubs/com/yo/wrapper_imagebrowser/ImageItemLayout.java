package com.yo.wrapper_imagebrowser;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.talvetra.momo.android.view.photoview.PhotoView;

/**
 * Stand-in for the image browser module's page layout (the module is not in the project): it keeps
 * the tap state the app's posted tap check reads (whether the last tap was a single one, when it
 * came, whether a check is already posted) and the callback that closes the browser. Its picture
 * view is the PhotoView its layout holds.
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

    public PhotoView getPhotoViewSwitcher() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof PhotoView) {
                return (PhotoView) getChildAt(i);
            }
        }
        return null;
    }

    public void setFinishCallback(Object callback) {
        this.callback = callback;
    }
}
