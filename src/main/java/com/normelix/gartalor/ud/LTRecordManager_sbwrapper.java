/*
 * Lua binding for LTRecordManager.upload that takes the event key from the first argument and
 * converts the second into a Java Map with JavaTypeConverter.
 */
package com.normelix.gartalor.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import ui.JavaTypeConverter;

import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

import lua.bridge.api.annotation.LuaBinding;

@LuaBinding
@CreatedByApt
public class LTRecordManager_sbwrapper {
    
    @LuaBinding
    public static LuaValue[] upload(long L, LuaValue[] __vars) {
        String key = __vars.length > 0 && __vars[0].isString() ? __vars[0].toJavaString() : null;
        // A missing or nil second argument becomes null, which upload treats as no properties.
        Map properties =
                __vars.length > 1 && !__vars[1].isNil() ? JavaTypeConverter.fromGlobals(Globals.L(L))
                        .toJava(__vars[1], Map.class) : null;
        LTRecordManager.upload(key, properties);
        return null;
    }
    
    public static final String[] methods = new String[] {
            "upload"
    };
}
