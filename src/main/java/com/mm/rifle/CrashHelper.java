/*
 * Supplies crash-handling defaults: onRifleCrash always answers true, and defaultStrategy builds
 * one UserStrategy on first call, with Java and native collectors on and crash consumption off,
 * then keeps returning it.
 */
package com.mm.rifle;

import android.content.Context;

class CrashHelper {
    public static boolean onRifleCrash(Throwable throwable){
        return true;
    }

    private static UserStrategy defaultStrategy;

    public static synchronized UserStrategy defaultStrategy(Context context) {
        if (defaultStrategy == null) {
            defaultStrategy = new UserStrategy.Builder()
                    .consumeCrash(false)
                    .enableJavaCollector(true)
                    .enableNativeCollector(true)
                    .build();
        }
        return defaultStrategy;
    }
}
