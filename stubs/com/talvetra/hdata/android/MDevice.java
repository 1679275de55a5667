// Plain stand-in for the maker's device-id SDK (com.talvetra.hdata, "MMUID"), which no registry
// serves: instead of a server-issued id built from device traits, each install gets one random id,
// kept in the app's preferences, and hands it out.
package com.talvetra.hdata.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import mdevice.MmuidListener;

public final class MDevice {
    private static final String PREFS = "mdevice";
    private static final String KEY = "mmuid_v3";

    private MDevice() {
    }

    /** Tells the listener the device id (made on first use); the id does not depend on the user. */
    public static void init(Context context, String user, MmuidListener listener) {
        String id;
        try {
            id = getMMuidV3(context);
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onMMUIDGetError(e);
            }
            return;
        }
        if (listener != null) {
            listener.onMMUIDGetComplete(id);
        }
    }

    /** The install's device id; null without a context. */
    public static synchronized String getMMuidV3(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
