package com.galravan.photonim.imbase.utils.recycleadapter;

import android.view.View;

/**
 * Row click callbacks of an RvBaseAdapter; callers override the ones they handle, the other
 * one leaves the event unhandled.
 */
public abstract class RvListenerImpl {

    public void onClick(View view, Object data, int position) {
    }

    public void onLongClick(View view, Object data, int position) {
    }
}
