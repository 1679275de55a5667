// Stand-in for the maker's Lua engine (a luaj fork with a native core): org.luaj.vm2.LuaUserdata,
// a Java object handed to Lua. Made either by Lua (a state pointer and the constructor's
// arguments) or by Java around an existing object.
package org.luaj.vm2;

public class LuaUserdata extends LuaValue {
    public Object javaUserdata;
    public Globals globals;
    protected final LuaValue[] initValues;

    public LuaUserdata(long L, LuaValue[] v) {
        this.globals = Globals.getGlobalsByLState(L);
        this.initValues = v;
    }

    public LuaUserdata(Globals g, Object jud) {
        this.globals = g;
        this.javaUserdata = jud;
        this.initValues = null;
    }

    @Override
    public int type() {
        return LUA_TUSERDATA;
    }

    @Override
    public LuaUserdata toUserdata() {
        return this;
    }

    public Object getJavaUserdata() {
        return javaUserdata;
    }

    public Globals getGlobals() {
        return globals;
    }

    public String getLuaClassName() {
        return globals != null ? globals.getLuaClassName(getClass()) : getClass().getSimpleName();
    }

    /** Lua's == on two userdata. */
    public boolean __onLuaEq(Object other) {
        return this == other;
    }

    /** Lua collected the userdata: it lets go of its Java object. */
    public void __onLuaGc() {
        javaUserdata = null;
    }

    @Override
    public String toString() {
        return getLuaClassName() + "@" + Integer.toHexString(hashCode());
    }
}
