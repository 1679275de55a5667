/*
 * Keeps one shared application context, set through a(Context) and read from field a.
 */
package com.alipay.alipaysecuritysdk.modules.x;

import android.content.Context;

/**
 * 全局上下文持有者：SDK 初始化时记下应用的 Context，a 为空表示尚未初始化
 */
public final class ai_2 {
    private static final ai_2 b = new ai_2();

    /**
     * Volatile, so a context set on one thread is seen when another thread reads it.
     */
    public volatile Context a;

    public static ai_2 a() {
        return b;
    }

    public final void a(Context context) {
        // Storing the application context instead of the one passed in means an Activity given
        // here is not held on to; passing null clears the field.
        a = context == null ? null : context.getApplicationContext();
    }
}
