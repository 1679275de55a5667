// Stand-in for the face-verification SDK (com.veldavan.face, an outside service that no registry
// serves): its debug request log. Requests are written to the Android log only in debuggable runs
// (set with setNeedLog); the vendor's upload of these logs is not here.
package com.veldavan.face.utils;

import android.util.Log;

public final class LogUtils {
    private static volatile boolean needLog;

    private LogUtils() {
    }

    public static boolean needLog() {
        return needLog;
    }

    public static void setNeedLog(boolean on) {
        needLog = on;
    }

    public static void save(String zimId, String api, String content) {
        if (needLog) {
            Log.d("FaceLog", zimId + " " + api + " " + content);
        }
    }
}
