/*
 * Lua bindings that call the matching LTNetUtil method, ignore every Lua argument, and return its
 * Lua boolean as the single result.
 */
package com.normelix.gartalor.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import org.luaj.vm2.LuaValue;

import lua.bridge.api.annotation.LuaBinding;

@LuaBinding
@CreatedByApt
public class LTNetUtil_sbwrapper {
    
    @LuaBinding
    public static LuaValue[] isNetworkAvailable(long L, LuaValue[] __vars) {
        return LuaValue.varargsOf(LTNetUtil.isNetworkAvailable());
    }
    
    @LuaBinding
    public static LuaValue[] isWifi(long L, LuaValue[] __vars) {
        return LuaValue.varargsOf(LTNetUtil.isWifi());
    }
    
    @LuaBinding
    public static LuaValue[] isMobile(long L, LuaValue[] __vars) {
        return LuaValue.varargsOf(LTNetUtil.isMobile());
    }
    
    /**
     * Function names exposed to Lua, one per binding above.
     */
    public static final String[] methods = new String[] {
            "isNetworkAvailable",
            "isWifi",
            "isMobile"
    };
}
