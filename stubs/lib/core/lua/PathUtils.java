// Stand-in for the maker's Lua UI framework helpers (lib.core.lua; no registry serves it):
// checkType tells whether a Lua argument is of the wanted userdata type; a wrong one is logged with
// the bridge method and the Lua state it came from, and the call is skipped by its caller.
package lib.core.lua;

import android.util.Log;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

public final class PathUtils {
    private PathUtils() {
    }

    public static boolean checkType(LuaValue value, Class<?> type, String method, Globals globals) {
        if (type.isInstance(value)) {
            return true;
        }
        Log.e("LuaBridge", method + ": " + type.getSimpleName() + " expected, got "
                + (value == null ? "null" : value.getClass().getSimpleName())
                + (globals != null ? " (state " + globals.getL_State() + ")" : ""));
        return false;
    }
}
