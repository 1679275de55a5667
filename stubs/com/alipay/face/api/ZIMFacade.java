// Stand-in for the face-verification SDK (com.alipay.face.api, an outside SDK that no registry
// serves). There is no camera liveness check here: verify asks the verification service (the host
// that the gartalor.server setting names, whose replacement issues the certify ids) whether it
// issued the certify id, and answers success (1000) for one it issued and has not yet passed,
// failure otherwise, on the main thread as the SDK does. getMetaInfos describes this device the way
// the SDK's meta info does, as a JSON object.
package com.alipay.face.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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

    /** Checks certifyId with the verification service off the main thread; the callback runs on it. */
    public void verify(String certifyId, boolean useMsgBox, Map<String, String> extParams, ZIMCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ZIMResponse response = check(certifyId);
            if (callback != null) {
                main.post(() -> callback.response(response));
            }
        }, "zim-verify").start();
    }

    /** The service's answer {code, reason} for certifyId; a system error when it can't be asked. */
    private static ZIMResponse check(String certifyId) {
        String host = System.getProperty("gartalor.server");
        if (host == null || certifyId == null || certifyId.isEmpty()) {
            return new ZIMResponse(CODE_SYSTEM_ERROR, "no certify id or verification service");
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(host + "/face/verify").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("certifyId=" + URLEncoder.encode(certifyId, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            JSONObject data = new JSONObject(body.toString("UTF-8")).optJSONObject("data");
            if (data == null) {
                return new ZIMResponse(CODE_SYSTEM_ERROR, "no answer from the verification service");
            }
            return new ZIMResponse(data.optInt("code", CODE_SYSTEM_ERROR), data.optString("reason"));
        } catch (IOException | JSONException e) {
            return new ZIMResponse(CODE_SYSTEM_ERROR, String.valueOf(e));
        }
    }
}
