/*
 * Builds a small device-description map keyed by short codes. It holds the OS name, model,
 * release, SDK string and two fixed SDK labels, and adds the package name and a value from w_2
 * only when a context is given. The two token methods return a new empty TokenResult and an empty
 * string whatever key they receive.
 */
package com.alipay.alipaysecuritysdk.modules.x;

import android.content.Context;
import android.os.Build;

import com.alipay.alipaysecuritysdk.common.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.model.TokenResult;

import java.util.Map;

public final class an_2 implements aj_2 {

    @Override
    public final Map<String, String> getSimpleDeviceInfo(Context ctx) {

        Map<String, String> map = androidx.databinding.g_2.l("AE1", "android");
        map.put("AE10", Build.MODEL);
        map.put("AE12", Build.VERSION.RELEASE);
        map.put("AA3", "APPSecuritySDK-deepSec");
        map.put("AA4", "P7.0.1.20240528");

        // A null context is accepted; the two context-based entries are then left out.
        if (null != ctx) {
            map.put("AA2", w_2.a(ctx));
            map.put("AA1", ctx.getPackageName());
        }

        map.put("AE13", Build.VERSION.SDK);
        return map;
    }

    @Override
    public final TokenResult getTokenResultFromCache(String ck) throws APSecException {
        return new TokenResult();
    }

    @Override
    public final String getLocalToken(String ck) {
        return "";
    }
}
