package media.camera;

import android.util.Log;

/**
 * The media code's debug switch and its log lines. The switch is on when the "DebugFlags" log tag
 * is loggable at DEBUG (adb shell setprop log.tag.DebugFlags DEBUG); log and trace write nothing
 * while it is off.
 */
public final class DebugFlags {
    public static boolean enabled = Log.isLoggable("DebugFlags", Log.DEBUG);

    private DebugFlags() {
    }

    public static void log(String msg, String tag) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    /**
     * Logs the calling method's name with the message.
     */
    public static void trace(String msg, String tag) {
        if (enabled) {
            StackTraceElement[] stack = new Throwable().getStackTrace();
            String caller = stack.length > 1 ? stack[1].getMethodName() : "?";
            Log.d(tag, caller + "(" + msg + ")");
        }
    }
}
