/*
 * Static Lua bindings that forward to the two `SettingManager` methods. The Lua state handle and
 * arguments are ignored, and the boolean result becomes a Lua boolean.
 */
package com.normelix.gartalor.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import org.luaj.vm2.LuaValue;

import lua.bridge.api.annotation.LuaBinding;

/*
 *
 * Generated File, Please do not modify this file.
 * 生成文件，请不要修改此文件
 *
 */
@LuaBinding
@CreatedByApt
public class SettingManager_sbwrapper {

    public static final String[] methods = new String[]{
        
            "getPushEnable",
        
            "openDeviceSetting"
        
    };
    

    @LuaBinding
    public static LuaValue[] getPushEnable(long L, LuaValue[] p) {


        // The Java boolean maps to the Lua `True` or `False` constant inside a one-value array.
        return org.luaj.vm2.LuaValue.varargsOf(com.normelix.gartalor.ud.SettingManager.getPushEnable() ? org.luaj.vm2.LuaValue.True() : org.luaj.vm2.LuaValue.False());

    }

    @LuaBinding
    public static LuaValue[] openDeviceSetting(long L, LuaValue[] p) {


        com.normelix.gartalor.ud.SettingManager.openDeviceSetting();
        return null;

    }
}
