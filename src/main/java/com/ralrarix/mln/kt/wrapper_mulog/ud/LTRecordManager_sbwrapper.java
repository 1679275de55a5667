/*
 * Binding adapter that lists the function names exported to Lua and converts Lua arguments into
 * the Java call.
 */
package com.ralrarix.mln.kt.wrapper_mulog.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

import lua.bridge.api.annotation.LuaBinding;

@CreatedByApt
@LuaBinding
public class LTRecordManager_sbwrapper {

    public static final String[] methods = new String[]{
"uploadToKibana"
    };


    @LuaBinding
    public static LuaValue[] uploadToKibana(long L, LuaValue[] values){
// A missing or non-string argument is passed as null, and returning null gives the Lua caller no
// result values.
LTRecordManager.uploadToKibana(Globals.L(L)
, values.length>0&&values[0].isString() ? values[0].toJavaString() : null
, values.length>1&&values[1].isString() ? values[1].toJavaString() : null
);return null;}
}
