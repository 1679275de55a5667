/*
 * Lua bindings for LTKvUtil that read up to two string arguments and forward them, wrapping get's
 * result as a Lua string.
 */
package com.normelix.gartalor.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaValue;

import lua.bridge.api.annotation.LuaBinding;

@LuaBinding
@CreatedByApt
public class LTKvUtil_sbwrapper {
    
    @LuaBinding
    public static LuaValue[] get(long L, LuaValue[] __vars) {
        // Each argument is checked by position, and a missing or non-string value becomes null. So
        // get(key) with no default passes null as the fallback.
        String p1 = __vars.length > 0 && __vars[0].isString() ? __vars[0].toJavaString() : null;
        String p2 = __vars.length > 1 && __vars[1].isString() ? __vars[1].toJavaString() : null;
        return LuaValue.varargsOf(LuaString.n(LTKvUtil.get(p1, p2)));
    }
    
    @LuaBinding
    public static LuaValue[] save(long L, LuaValue[] __vars) {
        String p1 = __vars.length > 0 && __vars[0].isString() ? __vars[0].toJavaString() : null;
        String p2 = __vars.length > 1 && __vars[1].isString() ? __vars[1].toJavaString() : null;
        LTKvUtil.save(p1, p2);
        return null;
    }
    
    /**
     * Function names exposed to Lua for this class.
     */
    public static final String[] methods = new String[] {
            "save",
            "get"
    };
}
