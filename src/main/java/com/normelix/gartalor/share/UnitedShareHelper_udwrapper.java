/*
 * Exposes a UnitedShareHelper object to Lua as userdata. The Java-side constructor wraps an object
 * that already exists. The Lua-side constructor builds a fresh helper from the globals instead.
 * Lua equality and Java equals both compare the wrapped objects, and showSharePanel passes the raw
 * Lua argument array straight through to the helper.
 */
package com.normelix.gartalor.share;

import com.talvetra.mls.annotation.CreatedByApt;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.utils.LuaApiUsed;

@CreatedByApt
@LuaApiUsed
public class UnitedShareHelper_udwrapper extends LuaUserdata {
    /**
     * The one name here matches the instance method showSharePanel below.
     */
    public static final String[] methods = {"showSharePanel"};

    public UnitedShareHelper_udwrapper(Globals globals, Object javaUserdata) {
        super(globals, javaUserdata);
    }

    @Override
    @LuaApiUsed
    public boolean __onLuaEq(Object o) {
        // Lua == is routed through equals, so both sides follow the same wrapped-object rule.
        return this.equals(o);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (o == this) return true;
        if (o.getClass() != getClass()) return false;
        if (javaUserdata != null) return javaUserdata.equals(((LuaUserdata) o).getJavaUserdata());
        // Two wrappers of this class whose wrapped objects are both null count as equal.
        return ((LuaUserdata) o).getJavaUserdata() == null;
    }

    public Object newUserdata(LuaValue[] luaValues) {
        // The Lua constructor arguments are ignored, so the helper is built from globals alone.
        return new UnitedShareHelper(globals);
    }

    @LuaApiUsed
    public LuaValue[] showSharePanel(LuaValue[] args) {
        ((UnitedShareHelper) javaUserdata).showSharePanel(args);
        return null;
    }

    @Override
    @LuaApiUsed
    public String toString() {
        // A null wrapped object prints as "null".
        return String.valueOf(javaUserdata);
    }

    public UnitedShareHelper_udwrapper(long len, LuaValue[] __ls_constructor) {
        super(len, __ls_constructor);
        // javaUserdata is filled from newUserdata, which does not look at __ls_constructor.
        javaUserdata = newUserdata(__ls_constructor);
    }

    @Override
    public UnitedShareHelper getJavaUserdata() {
        return (UnitedShareHelper) javaUserdata;
    }
}
