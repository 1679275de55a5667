// Stand-in for the maker's Lua UI engine (no registry serves it): the userdata of a page's root
// view, holding the Lua callbacks the page set for back press (c0), destroy (a0) and pause (Y,
// called with 1).
package com.talvetra.mls.fun.globals;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;

public class UDLuaView {
    public LuaFunction Y;
    public LuaFunction a0;
    public LuaFunction c0;
    private final Globals globals;

    public UDLuaView(Globals globals) {
        this.globals = globals;
    }

    public Globals getGlobals() {
        return globals;
    }
}
