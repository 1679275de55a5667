/*
 * Wraps the root FrameLayout of the activity_qr_scan layout, with no child views bound.
 */
package com.normelix.gartalor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.normelix.gartalor.R;

/**
 * The QR scan page (activity_qr_scan): only its root, which stays behind the scanner.
 */
public final class ActivityQrScanBinding implements ViewBinding {
    public final FrameLayout rootView;

    private ActivityQrScanBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityQrScanBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_qr_scan, null, false));
    }

    /**
     * Does no id lookups; the root must be a FrameLayout, or the cast throws ClassCastException.
     */
    public static ActivityQrScanBinding bind(View root) {
        return new ActivityQrScanBinding((FrameLayout) root);
    }
}
