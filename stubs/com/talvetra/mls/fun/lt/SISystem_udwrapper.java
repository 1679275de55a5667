// Stand-in for the maker's Lua UI framework (com.talvetra.mls; no registry serves it): the
// generated userdata that hands Lua's System calls on to a SISystem.
package com.talvetra.mls.fun.lt;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

public class SISystem_udwrapper extends LuaUserdata {
    public SISystem_udwrapper(long L, LuaValue[] v) {
        super(L, v);
        this.javaUserdata = newUserdata(v);
    }

    public SISystem_udwrapper(Globals g, Object data) {
        super(g, data);
    }

    @Override
    public SISystem getJavaUserdata() {
        return (SISystem) javaUserdata;
    }

    /** Builds the Java object behind the userdata when Lua makes one. */
    public Object newUserdata(LuaValue[] p) {
        return new SISystem(globals);
    }

    public LuaValue[] AppVersion(LuaValue[] p) {
        return LuaValue.varargsOf(LuaNumber.valueOf(getJavaUserdata().AppVersion()));
    }

    public LuaValue[] AppVersionString(LuaValue[] p) {
        return LuaValue.varargsOf(LuaString.n(getJavaUserdata().AppVersionString()));
    }
}
