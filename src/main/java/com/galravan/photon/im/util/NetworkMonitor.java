/*
 * Reads the active network from ConnectivityManager, using the context stored by AppContext, and
 * turns it into either a connected flag or one type code.
 */
package com.galravan.photon.im.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network state for the IM SDK. Type codes: 0 none or unknown, 1 2g, 2 3g, 3 4g, 4 wifi, 5 5g,
 * 6 any other connection.
 */
public final class NetworkMonitor {
    private NetworkMonitor() {
    }

    private static NetworkInfo activeNetwork() {
        Context context = AppContext.getContext();
        // Before AppContext.init there is no context, so both methods report no network.
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static int getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 4;
        }
        // Anything that is neither wifi nor mobile, e.g. ethernet or bluetooth tethering, is
        // reported as 6.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 6;
        }
        // Mobile subtypes: the five listed 2G kinds give 1, LTE gives 3 and NR gives 5. For
        // example, a mobile network on EDGE gives 1.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 1;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 3;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return 0;
            // Every other subtype, such as UMTS or HSPA, counts as 3g.
            default:
                return 2;
        }
    }
}
