/*
 * Image view whose constructor hands its touches to a CompareImageTouchListener built around this
 * view, and which holds an optional callback for touch down and touch up.
 */
package com.mm.recorduisdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CompareImageView extends AppCompatImageView {

    public CompareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(new CompareImageTouchListener(this));
    }

    public void setOnTouchEventListener(OnTouchEventListener onTouchEventListener) {
        this.onTouchEventListener = onTouchEventListener;
    }

    /**
     * Stays null until a caller sets it, so any reader has to allow for null.
     */
    public OnTouchEventListener onTouchEventListener = null;

    public interface OnTouchEventListener {
        void onTouchDown();

        void onTouchUp();
    }
}
