// Plain stand-in for the maker's device-id SDK (com.talvetra.hdata, "MMUID"), which no registry
// serves: instead of a server-issued id built from device traits, each install gets one random id,
// kept in the app's preferences, and hands it out; risk-control collection hands what it gathers to the
// trace sink and sends nothing.
package com.talvetra.hdata.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import app.diag.ValueSink;
import mdevice.MmuidListener;

import org.json.JSONObject;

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

    /**
     * Risk-control collection: the stand-in gathers what it is given with the device id and hands
     * it to the trace sink as one "collect" record; nothing is sent anywhere.
     */
    public static void collect(Context context, String source, String userId, String sessionId, String appInfo,
                               String userAgent, String appName, ValueSink trace) {
        JSONObject record = new JSONObject();
        try {
            record.put("source", source);
            record.put("userId", userId);
            record.put("sessionId", sessionId);
            record.put("appInfo", appInfo);
            record.put("userAgent", userAgent);
            record.put("appName", appName);
            record.put("mmuid", getMMuidV3(context));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        if (trace != null) {
            trace.accept("collect", record.toString());
        }
    }
}
