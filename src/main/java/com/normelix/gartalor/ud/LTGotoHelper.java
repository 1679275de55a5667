/*
 * Lets Lua ask whether a key has an entry in GotoRegistryMap.gotoMap.
 */
package com.normelix.gartalor.ud;

import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import gotoregistry.GotoRegistry;
import gotoregistry.GotoRegistryMap;

import java.util.Objects;

@MLN(type = MLN.Type.Static)
@LuaClass(isStatic = true)
public class LTGotoHelper {

    @LuaBridge
    public static boolean hasGotoKey(String key) {
        // Throws NullPointerException if the registry singleton is null, before the map is read.
        Objects.requireNonNull(GotoRegistry.GotoRegistryInstance.INSTANCE);
        return GotoRegistryMap.gotoMap.get(key) != null;
    }
}
