package logging;

import android.util.Log;

/**
 * Log facade of the report and stats code: messages go to logcat under one tag, throwables with
 * their stack trace.
 */
public final class Logger2 {
    public static final String TAG = "Logger2";

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logMessage(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void warning(String message) {
        warn(message);
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }

    public static void logException(Throwable error) {
        error(error);
    }
}
