// Stand-in for the RTC engine's status board (com.tencent.liteav.basic.module.TXCStatus). The only LiteAVSDK_TRTC
// that Maven Central serves (13.2.0.20058) has no d(key, id, type, value); the engine's own board lives in native
// code. This one keeps the last value reported under each (id, key) in memory.
package com.tencent.liteav.basic.module;

import java.util.HashMap;
import java.util.Map;

public final class TXCStatus {
    private static final Map<String, Object> values = new HashMap<>();

    private TXCStatus() {
    }

    /**
     * Records a value for one stream (id) under a status key; type says how the value is read
     * (2 = floating point).
     */
    public static synchronized void d(int key, String id, int type, Object value) {
        values.put(id + "/" + key, value);
    }
}
