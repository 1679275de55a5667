// Stand-in for the maker's Lua UI framework (com.talvetra.mls; no registry serves it): the
// generated userdata that hands Lua's Navigator calls on to a SINavigator. Only the members that
// the app's subclass overrides.
package com.talvetra.mls.fun.lt;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

public abstract class SINavigator_udwrapper extends LuaUserdata {
    public SINavigator_udwrapper(long L, LuaValue[] v) {
        super(L, v);
        this.javaUserdata = newUserdata(v);
    }

    public SINavigator_udwrapper(Globals g, Object data) {
        super(g, data);
    }

    @Override
    public SINavigator getJavaUserdata() {
        return (SINavigator) javaUserdata;
    }

    /** Builds the Java object behind the userdata when Lua makes one. */
    public abstract Object newUserdata(LuaValue[] p);

    public abstract LuaValue[] gotoPage(LuaValue[] p);

    public abstract LuaValue[] gotoAndCloseSelf(LuaValue[] p);
}
