/*
 * Static Lua bindings that unpack Lua arguments and forward them to LTFeedManager. A missing or
 * non-string first argument is passed on as null. getPublishStatus converts the stored Java string
 * back to a Lua string.
 */
package com.normelix.gartalor.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaValue;

import lua.bridge.api.annotation.LuaBinding;

@LuaBinding
@CreatedByApt
public class LTFeedManager_sbwrapper
{
    @LuaBinding
    public static LuaValue[] save(long luaState, LuaValue[] __vars)
    {
        String json = __vars.length > 0 && __vars[0].isString() ? __vars[0].toJavaString() : null;
        LTFeedManager.save(json);
        return null;
    }

    @LuaBinding
    public static LuaValue[] savePublishStatus(long luaState, LuaValue[] __vars)
    {
        // Passing nil or no argument stores null as the publish status.
        String str = __vars.length > 0 && __vars[0].isString() ? __vars[0].toJavaString() : null;
        LTFeedManager.savePublishStatus(str);
        return null;
    }

    @LuaBinding
    public static LuaValue[] getPublishStatus(long luaState, LuaValue[] __vars)
    {
        return LuaValue.varargsOf(LuaString.n(LTFeedManager.getPublishStatus()));
    }

    /**
     * Lua-visible function names, one per static method above.
     */
    public static final String[] methods = new String[] {
            "save",
            "savePublishStatus",
            "getPublishStatus"
    };
}
