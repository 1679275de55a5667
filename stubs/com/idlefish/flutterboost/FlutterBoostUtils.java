// Stand-in for FlutterBoost's helpers (FlutterBoost is served by no registry).
package com.idlefish.flutterboost;

import java.util.UUID;

public final class FlutterBoostUtils {
    private static boolean debugLoggingEnabled;

    private FlutterBoostUtils() {
    }

    public static void setDebugLoggingEnabled(boolean enabled) {
        debugLoggingEnabled = enabled;
    }

    public static boolean isDebugLoggingEnabled() {
        return debugLoggingEnabled;
    }

    /** A new id for one opening of a page: a random UUID followed by the page name. */
    public static String createUniqueId(String name) {
        return UUID.randomUUID().toString() + "_" + name;
    }
}
