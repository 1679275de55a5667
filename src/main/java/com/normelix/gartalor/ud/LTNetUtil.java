/*
 * Answers network questions for Lua from NetConstants, returning Lua booleans directly. isWifi and
 * isMobile compare the reported connection type with the exact lowercase strings wifi and mobile.
 * Any other type, including null, makes both return false.
 */
package com.normelix.gartalor.ud;

import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import app.network.NetConstants;

import org.luaj.vm2.LuaValue;

@MLN(type = MLN.Type.Static)
@LuaClass(isStatic = true)
public class LTNetUtil {
    
    @LuaBridge
    public static LuaValue isNetworkAvailable() {
        return NetConstants.isNetworkAvailable() ? LuaValue.True() : LuaValue.False();
    }
    
    @LuaBridge
    public static LuaValue isWifi() {
        return "wifi".equals(NetConstants.INSTANCE.getType()) ? LuaValue.True() : LuaValue.False();
    }
    
    @LuaBridge
    public static LuaValue isMobile() {
        return "mobile".equals(NetConstants.INSTANCE.getType()) ? LuaValue.True() : LuaValue.False();
    }
}
