// Stand-in for the maker's Lua UI framework (com.talvetra.mls; no registry serves it):
// com.talvetra.mls.fun.ud.UDMap, the Map userdata of Lua scripts. Its Java object is the map; k()
// hands it out.
package com.talvetra.mls.fun.ud;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public class UDMap extends LuaUserdata {
    public UDMap(Globals g, Map map) {
        super(g, map != null ? map : new HashMap());
    }

    public Map<String, Object> k() {
        return (Map<String, Object>) javaUserdata;
    }
}
