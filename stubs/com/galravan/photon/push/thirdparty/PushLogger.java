// Plain stand-in for the push SDK's logger (com.galravan.photon.push.thirdparty): error lines go
// to logcat; DEBUG is the SDK's verbose switch.
package com.galravan.photon.push.thirdparty;

import android.util.Log;

public class PushLogger {
    public static boolean DEBUG;

    public static void e(String message) {
        Log.e("PhotonPush", String.valueOf(message));
    }
}
