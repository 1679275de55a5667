/*
 * Network helpers built on the Android connectivity APIs. getBssid reads the current Wi-Fi BSSID
 * from WifiInfoHolder's static fields, isNetworkConnected scans every network for a CONNECTED one,
 * and getNetworkType maps the active network to a small integer code. The first two return "" or
 * false instead of throwing.
 */
package deviceid;

import app.device.MediaUtils;
import app.device.WifiInfoHolder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import base.AppContext;

public final class NetworkUtil {

    /**
     * The parameter is never read. The method uses WifiInfoHolder's static wifiInfo and
     * wifiManager, and it returns "" while either is unset or Wi-Fi is disabled.
     */
    public static String getBssid(WifiInfoHolder wifiInfoHolder) {
        String bssid = "";
        try {
            if (WifiInfoHolder.wifiInfo != null) {
                WifiManager wifiManager = WifiInfoHolder.wifiManager;
                if (wifiManager != null && wifiManager.isWifiEnabled()) {
                    // The BSSID is trimmed and every occurrence of a decoded substring is removed.
                    // A null BSSID throws here, and the catch turns that into "".
                    bssid = WifiInfoHolder.wifiInfo.getBSSID().trim()
                            .replace(MediaUtils.runCodedCommand(new byte[] {}), "");
                }
            }
            return bssid;
        } catch (Exception e) {
            bssid = "";
        }
        return bssid;
    }

    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        Context context = AppContext.getContext();
        if (context == null)
            return false;

        // The service name is decoded at runtime. A null manager gives no connectivity data, so
        // the method reports not connected.
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(MediaUtils.runCodedCommand(new byte[] {}));
        if (mgr == null)
            return false;

        NetworkInfo info;
        try {
            // The first network whose state is CONNECTED ends the search. A network whose info
            // lookup throws is skipped.
            Network[] networks = mgr.getAllNetworks();
            if (networks != null) {
                for (Network netWork : networks) {
                    try {
                        info = mgr.getNetworkInfo(netWork);
                    } catch (Exception e) {
                        info = null;
                    }
                    if (info != null) {
                        NetworkInfo.State state = info.getState();
                        if (NetworkInfo.State.CONNECTED.equals(state)) {
                            return true;
                        }
                    }
                }
            }
        } catch (NoSuchMethodError ignored) {
            // On platforms without getAllNetworks, the older getAllNetworkInfo array is scanned
            // the same way.
            NetworkInfo[] activeNetworks;
            try {
                activeNetworks = mgr.getAllNetworkInfo();
            } catch (Exception e) {
                activeNetworks = null;
            }
            if (activeNetworks != null) {
                for (NetworkInfo networkInfo : activeNetworks) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * The active network as a code: 0 when there is none or it is not connected, 1 Wi-Fi, 2 mobile,
     * 3 Ethernet, 4 any other type (VPN, Bluetooth...).
     */
    @SuppressLint("MissingPermission")
    public static int getNetworkType(Context context) {
        // Only the active network counts here. A device whose only connected interface is not the
        // active one can therefore get 0 from this method while isNetworkConnected returns true.
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mgr == null ? null : mgr.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            case ConnectivityManager.TYPE_ETHERNET:
                return 3;
            default:
                return 4;
        }
    }
}
