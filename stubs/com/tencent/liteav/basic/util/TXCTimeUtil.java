// Stand-in for the RTC engine's clock (com.tencent.liteav.basic.util.TXCTimeUtil). The only LiteAVSDK_TRTC that
// Maven Central serves (13.2.0.20058) reads its clock through native code and has no a() in this form; this one
// gives the monotonic time in milliseconds, which the engine stamps on encoded frames.
package com.tencent.liteav.basic.util;

import android.os.SystemClock;

public final class TXCTimeUtil {
    private TXCTimeUtil() {
    }

    public static long a() {
        return SystemClock.elapsedRealtime();
    }
}
