/*
 * Stores and reads strings in private SharedPreferences files. Each file name is derived from the
 * given name and "APSecuritySDK" through f_2.d. Writes use apply(), which updates the in-memory
 * values at once and writes to disk in the background, so a later read in the same process sees
 * the new value.
 */
package com.alipay.alipaysecuritysdk.modules.x;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public final class as_2 {

    public static String a(String name) {
        return androidx.datastore.preferences.protobuf.f_2.d("APSecuritySDK", name);
    }

    public static void a(Context ctx, String name, Map<String, String> data) {
        // ctx must not be null here; the writer in ar_2 checks it before calling.
        SharedPreferences.Editor editor = ctx.getSharedPreferences(a(name), Context.MODE_PRIVATE).edit();
        if (null == editor) {
            return;
        }

        Set<String> entryKeys = data.keySet();
        for (String key : entryKeys) {
            editor.putString(key, data.get(key));
        }

        try {
            // apply() does not report disk errors, so only exceptions thrown while queuing the
            // write reach this catch.
            editor.apply();
        } catch (Throwable t) {
            af_2.a("SEC_SDK-apdid", t);
        }
    }

    public static String a(Context ctx, String name, String key, String defValue) {
        SharedPreferences pref = ctx.getSharedPreferences(a(name), Context.MODE_PRIVATE);
        return pref.getString(key, defValue);
    }
}
