// Stand-in for the RTC engine's logger (com.tencent.liteav.basic.log.TXCLog). The only LiteAVSDK_TRTC that
// Maven Central serves (13.2.0.20058) has no TXCLog.e(level, tag, msg) nor a(tag, msg, t), and writes its log
// through native code; this one hands each line on to android.util.Log.
package com.tencent.liteav.basic.log;

import android.util.Log;

public final class TXCLog {
    private TXCLog() {
    }

    /**
     * level 0 verbose, 1 debug, 2 info, 3 warn, 4 error (android.util.Log's priorities less 2).
     */
    public static void e(int level, String tag, String msg) {
        int priority = Math.max(Log.VERBOSE, Math.min(Log.ASSERT, Log.VERBOSE + level));
        Log.println(priority, tag, msg == null ? "null" : msg);
    }

    public static void a(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
