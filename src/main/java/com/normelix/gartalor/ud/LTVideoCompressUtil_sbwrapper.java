/*
 * Lua binding that unpacks a path and two callback arguments and passes them to
 * LTVideoCompressUtil.compressVideo.
 */
package com.normelix.gartalor.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import ni.AnimationEndCallback;
import ui.JavaTypeConverter;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

import lua.bridge.api.annotation.LuaBinding;

@LuaBinding
@CreatedByApt
public class LTVideoCompressUtil_sbwrapper
{
    @LuaBinding
    public static LuaValue[] compressVideo(long luaState, LuaValue[] __vars)
    {
        // Both callbacks are converted with the converter built from this Lua state's globals.
        final Globals __globals = Globals.L(luaState);
        String path = __vars.length > 0 && __vars[0].isString() ? __vars[0].toJavaString() : null;
        // Arguments are read by position: path first, then success, then failure. A nil or missing
        // callback becomes null.
        AnimationEndCallback success = __vars.length > 1 && !__vars[1].isNil() ? JavaTypeConverter.fromGlobals(__globals).toJava(__vars[1], AnimationEndCallback.class) : null;
        AnimationEndCallback failure = __vars.length > 2 && !__vars[2].isNil() ? JavaTypeConverter.fromGlobals(__globals).toJava(__vars[2], AnimationEndCallback.class) : null;
        LTVideoCompressUtil.compressVideo(path, success, failure);
        return null;
    }

    /**
     * Function name exposed to Lua for the single binding above.
     */
    public static final String[] methods = new String[] {
            "compressVideo"
    };
}
