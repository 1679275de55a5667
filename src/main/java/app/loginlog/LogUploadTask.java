package app.loginlog;

import b00.d0_2;
import b00.g0_2;
import b00.s_2;
import b00.u_2;
import b00.w_2;
import b00.y_2;
import b00.z_2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

/**
 * Posts one login log entry as a form body. Each instance runs once on its own thread started by
 * LoginLogReporter.report, and its fields are fixed at construction.
 */
public final class LogUploadTask implements Runnable {
    public final LoginLogReporter owner;
    public final String appId;
    public final String source;
    public final String logText;
    public final boolean success;
    public final int stage;
    public final long interval;

    public LogUploadTask(LoginLogReporter owner, String appId, String source, String logText, boolean success, int stage, long interval) {
        this.owner = owner;
        this.appId = appId;
        this.source = source;
        this.logText = logText;
        this.success = success;
        this.stage = stage;
        this.interval = interval;
    }

    @Override
    public final void run() {
        HashMap hashMap = new HashMap(4);
        hashMap.put("appid", this.appId);
        hashMap.put("source", this.source);
        hashMap.put("client", "android");
        hashMap.put("log", this.logText);
        // status is sent as "1" for success and "0" otherwise; stage and interval go as decimal
        // strings, so interval 1500 is sent as "1500".
        hashMap.put("status", String.valueOf(this.success ? 1 : 0));
        hashMap.put("stage", String.valueOf(this.stage));
        hashMap.put("interval", String.valueOf(this.interval));

        LogHttpClient logClient = this.owner.logClient;
        // Throws NullPointerException here if the owner has no logClient.
        logClient.getClass();
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        z_2.a_2 builder = new z_2.a_2();
        builder.f(System.getProperty("gartalor.server", "https://logs.example") + "//login/index/logs");
        // The map always holds seven entries at this point, so the body is always attached.
        if (!hashMap.isEmpty()) {
            for (String str : (Set<String>) hashMap.keySet()) {
                // Null values, such as a null logText, are skipped here but still reach buildQuery
                // below.
                if (hashMap.get(str) != null) {
                    String str2 = (String) hashMap.get(str);
                    Objects.requireNonNull(str, "name == null");
                    Objects.requireNonNull(str2, "value == null");
                    arrayList.add(s_2.c(str, false, null));
                    arrayList2.add(s_2.c(str2, false, null));
                }
            }
            // If UTF-8 is unsupported, the stack trace is printed and the request is built without
            // a body.
            try {
                builder.b("POST", d0_2.d(u_2.b("application/x-www-form-urlencoded; charset=utf-8"), LogHttpClient.buildQuery(hashMap).toString().getBytes("UTF-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        z_2 request = builder.a();
        // Network failures are printed and dropped. There is no retry, and the caller of report
        // never learns the outcome.
        try {
            w_2 httpClient = logClient.httpClient;
            httpClient.getClass();
            g0_2 responseBody = y_2.b(httpClient, request, false).n().b0;
            if (responseBody != null) {
                responseBody.q();
            }
        } catch (UnknownHostException e2) {
            e2.printStackTrace();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
    }
}
