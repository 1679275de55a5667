// Stand-in for the maker's logging library (com.galravan.mdlog), which no registry serves:
// each call formats its message as the callers do and hands it on to android.util.Log.
package com.galravan.mdlog;

import android.util.Log;

public final class MDLog {
    private MDLog() {
    }

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    public static void v(String tag, String msg, Object... args) {
        Log.v(tag, format(msg, args));
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    public static void printErrStackTrace(String tag, Throwable t) {
        Log.e(tag, "", t);
    }

    public static void printErrStackTrace(String tag, Throwable t, String msg, Object... args) {
        Log.e(tag, format(msg, args), t);
    }
}
