/*
 * Exposes LTRecordManager.upload to Lua. The binding turns up to two script arguments into a Java
 * String and Map, forwards them, and returns no Lua values.
 */
package com.ralrarix.mln.kit.wrapper_gio.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import com.normelix.gartalor.ud.LTRecordManager;
import ui.JavaTypeConverter;

import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

import lua.bridge.api.annotation.LuaBinding;

@CreatedByApt
@LuaBinding
public class LTRecordManager_sbwrapper {
    public static final String[] methods = {"upload"};

    @LuaBinding
    public static LuaValue[] upload(long L, LuaValue[] __v) {
        Globals g = Globals.L(L);
        // A missing or non-string first argument becomes null. A missing or nil second argument
        // also becomes null; otherwise the converter from this state's Globals turns it into a
        // Map.
        LTRecordManager.upload(__v.length > 0 ? (__v[0].isString() ? __v[0].toJavaString() : null) : null, __v.length > 1 ? (__v[1].isNil() ? null : JavaTypeConverter.fromGlobals(g).toJava(__v[1] , java.util.Map.class )) : null);
        return null;
    }
}
