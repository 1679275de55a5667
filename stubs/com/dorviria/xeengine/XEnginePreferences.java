// Plain stand-in for the engine SDK's global settings (the engine is not in the project; no engine
// runs): it keeps the application context and the engine modules the app adds, in order.
package com.dorviria.xeengine;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class XEnginePreferences {
    private static Context applicationContext;
    private static final List<Object> engineModules = new ArrayList<>();

    private XEnginePreferences() {
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context == null ? null : context.getApplicationContext();
    }

    /** A module already added is not added twice. */
    public static synchronized void AddEngineModule(Object module) {
        if (module != null && !engineModules.contains(module)) {
            engineModules.add(module);
        }
    }
}
