package ui;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

/**
 * Makes the Lua value (userdata) that stands for a Java object of the type it is registered for.
 */
public interface LangStatusStore {
    LuaValue newUserdata(Globals globals, Object obj);
}
