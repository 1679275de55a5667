/*
 * Returns the sc_edge directory path under the app's files directory and creates it if it is
 * absent. It returns an empty string when no context is available or when b1_2.l rejects the path.
 */
package com.alipay.alipaysecuritysdk.modules.x;

import android.content.Context;

import androidx.datastore.preferences.protobuf.b1_2;

import java.io.File;

public final class au_2 {
    /**
     * 获取 sc_edge 目录，不存在时创建；无法获取时返回空字符串
     */
    public static String a() {
        Context context = ai_2.a().a;
        if (null == context) {
            return "";
        }
        String filesDir = context.getApplicationContext().getFilesDir() + "/sc_edge";
        File file = new File(filesDir);
        if (!file.exists()) {
            // The result of mkdirs is ignored; the b1_2.l check below decides what is returned.
            file.mkdirs();
        }
        if (!b1_2.l(filesDir)) {
            filesDir = "";
        }
        return filesDir;
    }
}
