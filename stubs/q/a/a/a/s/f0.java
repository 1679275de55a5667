// Stand-in for the maker's Lua UI framework's error hook (a renamed class; no registry serves
// it): f0.H takes an error that the caller catches so that its cleanup goes on, and logs it.
package q.a.a.a.s;

import android.util.Log;

public final class f0 {
    private f0() {
    }

    public static void H(Throwable t) {
        Log.e("LuaError", String.valueOf(t.getMessage()), t);
    }
}
