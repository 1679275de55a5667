/*
 * Lua-facing string key-value access backed by SpUtils: get reads a string with a fallback
 * default, and save writes one.
 */
package com.normelix.gartalor.ud;

import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import prefs.SpUtils;

@MLN(type = MLN.Type.Static)
@LuaClass(isStatic = true)
public class LTKvUtil {
    @LuaBridge
    public static String get(String key, String def) {
        return SpUtils.getString(key, def);
    }

    @LuaBridge
    public static void save(String key, String value) {
        SpUtils.putString(value, key);
    }
}
