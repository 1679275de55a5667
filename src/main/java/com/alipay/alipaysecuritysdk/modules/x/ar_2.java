/*
 * Reads and writes single preference values through as_2. Before a value is stored it is passed
 * through y_2.a, and after it is loaded it is passed through y_2.b, both with y_2.a() as the first
 * argument. Both methods are synchronized on the class, and they log failures instead of throwing
 * them.
 */
package com.alipay.alipaysecuritysdk.modules.x;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 加密存取 SharedPreferences 中的值
 */
public final class ar_2 {

    public static synchronized String a(Context ctx, String prefName, String elementKey) {
        if (ctx == null || az_2.b(prefName) || az_2.b(elementKey)) {
            return null;
        }

        try {
            String encryptVal = as_2.a(ctx, prefName, elementKey, "");
            // A missing or blank stored value gives null and is never passed to y_2.b.
            return az_2.b(encryptVal) ? null : y_2.b(y_2.a(), encryptVal);
        } catch (Throwable tr) {
            af_2.a("SEC_SDK-tool", tr);
        }

        return null;
    }

    public static synchronized void a(Context ctx, String prefName, String elementKey, String elementVal) {
        // Blank names or keys and a null context are ignored without an error; elementVal itself
        // is not checked here.
        if (az_2.b(prefName) || az_2.b(elementKey)) {
            return;
        }

        if (ctx == null) {
            return;
        }

        try {
            String finalVal = y_2.a(y_2.a(), elementVal);
            Map<String, String> mapData = new HashMap<>(1);
            mapData.put(elementKey, finalVal);
            as_2.a(ctx, prefName, mapData);
        } catch (Throwable tr) {
            af_2.a("SEC_SDK-tool", tr);
        }
    }
}
