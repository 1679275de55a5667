/*
 * Generated glue that exposes UDMediaJustice's two static methods to Lua. Each wrapper passes the
 * first argument as a Java string if it is a Lua string, or null otherwise. It then returns the
 * result wrapped as a single varargs value.
 */
package com.normelix.gartalor.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaValue;

import lua.bridge.api.annotation.LuaBinding;

@CreatedByApt
@LuaBinding
public class UDMediaJustice_sbwrapper {
    public static final String[] methods = {
            "predictPicture",
            "predictVideo"
    };
    
    @LuaBinding
    public static LuaValue[] predictPicture(long L, LuaValue[] values) {
        return LuaValue.varargsOf(LuaString.n(UDMediaJustice.predictPicture(values.length > 0 && values[0].isString() ? values[0].toJavaString() : null)));
    }


    @LuaBinding
    public static LuaValue[] predictVideo(long L, LuaValue[] values) {
        return LuaValue.varargsOf(LuaString.n(UDMediaJustice.predictVideo(values.length > 0 && values[0].isString() ? values[0].toJavaString() : null)));
    }


}
