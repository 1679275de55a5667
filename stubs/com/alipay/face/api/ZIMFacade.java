// Stand-in for the face-verification SDK (com.alipay.face.api, an outside SDK that no registry
// serves). There is no camera liveness check or verification server here, so a verification never
// succeeds: verify always answers with the SDK's system-error code. getMetaInfos describes this
// device the way the SDK's meta info does, as a JSON object.
package com.alipay.face.api;

import android.content.Context;
import android.os.Build;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZIMFacade {
    /** The SDK's code for a verification that could not run. */
    public static final int CODE_SYSTEM_ERROR = 1001;

    private static Context installed;
    private final Context context;

    ZIMFacade(Context context) {
        this.context = context;
    }

    public static void install(Context context) {
        installed = context == null ? null : context.getApplicationContext();
    }

    /** Null when the context is null, as the SDK gives nothing to send then. */
    public static String getMetaInfos(Context context) {
        Context ctx = context != null ? context : installed;
        if (ctx == null) {
            return null;
        }
        JSONObject meta = new JSONObject();
        try {
            meta.put("appName", ctx.getPackageName());
            meta.put("deviceType", "android");
            meta.put("deviceModel", Build.MODEL);
            meta.put("osVersion", Build.VERSION.RELEASE);
            meta.put("installed", installed != null);
        } catch (JSONException e) {
            return null;
        }
        return meta.toString();
    }

    /** Answers at once: the stand-in cannot verify a face, so the callback gets a failure. */
    public void verify(String certifyId, boolean useMsgBox, Map<String, String> extParams, ZIMCallback callback) {
        if (callback != null) {
            callback.response(new ZIMResponse(CODE_SYSTEM_ERROR, "face verification is not available"));
        }
    }
}
