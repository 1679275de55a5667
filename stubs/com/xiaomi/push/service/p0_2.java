// Plain stand-in for the Xiaomi push SDK's device-id helper (com.xiaomi.push.service; no registry
// serves it): c gives the device's IMEI as the phone service reports it, or null when it cannot be
// read (no permission, no phone service).
package com.xiaomi.push.service;

import android.content.Context;
import android.telephony.TelephonyManager;

public final class p0_2 {
    private p0_2() {
    }

    public static String c(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager == null ? null : manager.getDeviceId();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
