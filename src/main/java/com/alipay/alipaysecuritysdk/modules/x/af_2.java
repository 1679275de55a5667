/*
 * Logs a caught throwable at warning level under the given tag, with its stack trace.
 */
package com.alipay.alipaysecuritysdk.modules.x;

import android.util.Log;

/**
 * 日志工具：记录被吞掉的异常
 */
public final class af_2 {

    public static void a(String tag, Throwable t) {
        Log.w(tag, String.valueOf(t), t);
    }
}
