/*
 * Logging entry points; the untagged form forwards its text under a fixed default tag.
 */
package com.galravan.photonim.imbase.utils;

public class LogUtils {

    private static final String DEFAULT_TAG = "DEFAULT_TAG";

    public static void log(String str) {
        log(DEFAULT_TAG, str);
    }

    public static void log(String TAG, String str) {
    }

}
