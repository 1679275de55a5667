// Stand-in for the maker's Lua UI framework (com.talvetra.mls; no registry serves it):
// com.talvetra.mls.fun.ud.UDArray, the Array userdata of Lua scripts. Its Java object is the list.
package com.talvetra.mls.fun.ud;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;

import java.util.ArrayList;
import java.util.List;

public class UDArray extends LuaUserdata {
    public UDArray(Globals g, List list) {
        super(g, list != null ? list : new ArrayList());
    }
}
