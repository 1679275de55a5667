package ui;

import org.luaj.vm2.LuaValue;

/**
 * Turns a Lua value into the Java object of the type it is registered for.
 */
public interface EditProcess {
    Object unwrap(LuaValue luaValue);
}
