/*
 * Lets an implementer hand out a LuaJ userdata object for itself.
 */
package app.lua;

import org.luaj.vm2.LuaUserdata;

public interface UserdataProvider {
    LuaUserdata getUserdata();
}
