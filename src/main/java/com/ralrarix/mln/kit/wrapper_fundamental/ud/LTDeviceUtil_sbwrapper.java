/*
 * Lua binding glue for LTDeviceUtil: the methods array names the exposed functions, and each
 * static method takes a Lua state handle and an argument array, converts the arguments to Java
 * values, calls the matching LTDeviceUtil method and wraps any String result as a single Lua
 * value.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import ni.AnimationEndCallback;
import ui.JavaTypeConverter;

import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaValue;

import lua.bridge.api.annotation.LuaBinding;

@CreatedByApt
@LuaBinding
public class LTDeviceUtil_sbwrapper {
    public static final String[] methods = new String[]{
            "requestOAID",
            "getOAID",
            "getUserAgent"};

    @LuaBinding
    public static LuaValue[] getOAID(long L, LuaValue[] v) {
        String _retval = LTDeviceUtil.getOAID();
        return LuaValue.varargsOf(LuaString.valueOf(_retval));
    }
    @LuaBinding
    public static LuaValue[] getUserAgent(long L, LuaValue[] v) {
        // A missing or non-string first argument is passed on as null.
        String __p0 = (v.length > 0 && v[0].isString()) ? v[0].toJavaString() :null;
        String _retval = LTDeviceUtil.getUserAgent( __p0);
        return LuaValue.varargsOf(LuaString.valueOf(_retval));
    }

    @LuaBinding
    public static LuaValue[] requestOAID(long L, LuaValue[] v) {
        org.luaj.vm2.Globals globals = org.luaj.vm2.Globals.L(L);
        // The converter is looked up from the globals of state L; a nil or absent argument becomes
        // null, which makes requestOAID skip installing a result hook.
        AnimationEndCallback __p0 = (v.length > 0 && !v[0].isNil()) ? (JavaTypeConverter.fromGlobals(globals).toJava( v[0], AnimationEndCallback.class)) :null;
        LTDeviceUtil.requestOAID( __p0);
        // Returning null yields no values to Lua.
        return null;
    }

}
