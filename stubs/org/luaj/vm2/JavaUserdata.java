// Stand-in for the maker's Lua engine (a luaj fork with a native core): org.luaj.vm2.JavaUserdata,
// a userdata whose state lives on the Java side only.
package org.luaj.vm2;

public class JavaUserdata extends LuaUserdata {
    public JavaUserdata(long L, LuaValue[] v) {
        super(L, v);
    }

    public JavaUserdata(Globals g, Object jud) {
        super(g, jud);
    }
}
