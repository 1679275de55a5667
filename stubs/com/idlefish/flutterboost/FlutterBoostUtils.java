// Stand-in for FlutterBoost's helpers (FlutterBoost is served by no registry).
package com.idlefish.flutterboost;

import java.util.UUID;

public final class FlutterBoostUtils {
    private FlutterBoostUtils() {
    }

    /** A new id for one opening of a page: a random UUID followed by the page name. */
    public static String createUniqueId(String name) {
        return UUID.randomUUID().toString() + "_" + name;
    }
}
