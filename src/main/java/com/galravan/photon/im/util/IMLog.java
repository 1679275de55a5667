package com.galravan.photon.im.util;

import android.util.Log;

/**
 * The IM SDK's log: each level formats its message (String.format when arguments are given) and
 * hands it to android.util.Log under the caller's tag.
 */
public final class IMLog {
    private IMLog() {
    }

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    public static void logInfo(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void logWarn(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public static void logError(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    public static void logException(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
