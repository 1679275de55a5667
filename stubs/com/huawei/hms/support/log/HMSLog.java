// Stand-in for the HMS core log (Huawei's SDK, not served by a public registry): its lines go to the
// Android log under the given tag.
package com.huawei.hms.support.log;

import android.util.Log;

public final class HMSLog {
    private HMSLog() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
