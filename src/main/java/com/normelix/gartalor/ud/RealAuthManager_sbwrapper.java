/*
 * Static Lua binding for RealAuthManager.auth that converts the certify id and callback from Lua
 * arguments and forwards them.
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
public class RealAuthManager_sbwrapper {
    public static final String methods[] = {
        "auth",
    };


    @LuaBinding
    public static LuaValue[] auth(long L, LuaValue[] args) {
        Globals g = Globals.L(L);
        // A missing or non-string first argument becomes null, and a missing or nil second
        // argument gives a null callback.
        String certifyId = args.length > 0&&args[0].isString() ? args[0].toJavaString() : ( null);
        AnimationEndCallback callback = args.length > 1&&!args[1].isNil()?(AnimationEndCallback) JavaTypeConverter.fromGlobals(g).toJava(args[1], AnimationEndCallback.class) : null;
        RealAuthManager.auth(certifyId, callback);
        return null;
    }
}
