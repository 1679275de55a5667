/*
 * Keeps process-wide string values in a static concurrent map. Each key is prefixed by its scope,
 * so the same key can hold different values in different scopes, and a null or empty scope is
 * treated as "alipayMaster". Nothing is saved to disk or removed.
 */
package com.alipay.alipaysecuritysdk.modules.x;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存中的键值缓存，键按 scope 区分
 */
public final class at_2 {
    private static ConcurrentHashMap<String, String> a = new ConcurrentHashMap<>();

    private static String b(String scope, String key) {
        if (scope == null || "".equals(scope)) {
            scope = "alipayMaster";
        }
        return androidx.media.a_2.h(scope, "_", key);
    }

    public static String a(String scope, String key) {
        // A blank key, an absent entry and a lookup error all give an empty string, so callers
        // cannot tell a missing value from an empty one.
        if (az_2.b(key)) {
            return "";
        }

        String value = "";
        try {
            value = a.get(b(scope, key));
            if (value == null) {
                value = "";
            }
        } catch (Throwable t) {
            // do nothing
        }

        return value;
    }

    public static boolean a(String scope, String key, String value) {
        // Returns false without storing when the key or value is blank, so this method cannot
        // clear a stored value.
        if (az_2.b(key) || az_2.b(value)) {
            return false;
        }

        try {
            a.put(b(scope, key), value);
        } catch (Throwable tr) {
            return false;
        }

        return true;
    }
}
