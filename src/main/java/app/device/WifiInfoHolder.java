package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import base.AppContext;

/**
 * The device's Wi-Fi manager and its current connection, read once from the running application
 * when the holder is first used. Both stay null when there is no context or no Wi-Fi service.
 */
public final class WifiInfoHolder {
    public static WifiManager wifiManager;
    public static WifiInfo wifiInfo;

    static {
        Context context = AppContext.getContext();
        if (context != null) {
            wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                wifiInfo = readConnection(wifiManager);
            }
        }
    }

    private WifiInfoHolder() {
    }

    @SuppressLint("MissingPermission")
    private static WifiInfo readConnection(WifiManager manager) {
        try {
            return manager.getConnectionInfo();
        } catch (SecurityException e) {
            return null;
        }
    }
}
