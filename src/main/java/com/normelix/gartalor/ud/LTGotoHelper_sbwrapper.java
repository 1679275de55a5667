/*
 * Lua binding for LTGotoHelper.hasGotoKey that turns the Java boolean into a Lua true or false.
 */
package com.normelix.gartalor.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import org.luaj.vm2.LuaValue;

import lua.bridge.api.annotation.LuaBinding;

@LuaBinding
@CreatedByApt
public class LTGotoHelper_sbwrapper {

    @LuaBinding
    public static LuaValue[] hasGotoKey(long L, LuaValue[] __vars) {
        // A missing or non-string argument becomes a null key.
        String p1 = __vars.length > 0 && __vars[0].isString() ? __vars[0].toJavaString() : null;
        return LuaValue.varargsOf(LTGotoHelper.hasGotoKey(p1) ? LuaValue.True() : LuaValue.False());
    }

    public static final String[] methods = new String[]{
            "hasGotoKey"
    };

}
