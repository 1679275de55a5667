package com.galravan.photon.im.util;

import android.os.Build;

/**
 * Device model and OS version, as the trace spans report them.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
