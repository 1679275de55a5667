// Plain stand-in for the maker's Lua engine environment (MLN), which no registry serves: remembers
// the application context the engine runs in. No Lua runs here.
package mlnenv;

import android.content.Context;

public final class MlnEnv {
    private static volatile Context context;

    private MlnEnv() {
    }

    public static void init(Context c) {
        Context app = c.getApplicationContext();
        context = app != null ? app : c;
    }

    public static Context getContext() {
        return context;
    }
}
