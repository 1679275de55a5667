/*
 * Wraps a single MotionEvent so it can be passed along as one event object.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.eventbus;

import android.view.MotionEvent;

public class WebViewTouchChangeEvent {

    public MotionEvent event;

    public WebViewTouchChangeEvent(MotionEvent event) {
        this.event = event;
    }
}
