/*
 * Bridges Lua calls to a `SISystemExtends` object. Each bound method calls the wrapped object and
 * converts its int, string or void result into Lua values. `newUserdata` builds the wrapped
 * object, and equality compares the wrapped objects.
 */
package com.normelix.gartalor.ud;

import com.talvetra.mls.annotation.CreatedByApt;
import com.talvetra.mls.fun.lt.SISystem_udwrapper;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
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
public class SISystemExtends_udwrapper extends SISystem_udwrapper {

    public SISystemExtends_udwrapper (long L, LuaValue[] v) {
        super(L, v);
    }
    
    public SISystemExtends_udwrapper (Globals g, Object data) {
        super(g, data);
    }
    
    @Override
    public SISystemExtends getJavaUserdata () {
        // The cast throws `ClassCastException` if the wrapped data is not a `SISystemExtends`.
        return (SISystemExtends) javaUserdata;
    }


    public static final String[] methods = new String[]{
        
            "AppVersion",
        
            "AppVersionString",
        
            "jumpAppShore"
        
    };
    
    @Override
    public Object newUserdata(LuaValue[] p) {
        // The argument array is passed on but the `SISystemExtends` constructor ignores it.
        return new SISystemExtends(globals, p);
    }
    
    
    @Override
    @LuaBinding
    public LuaValue[] AppVersion(LuaValue[] p) {


        // The int version code is boxed as a Lua number; the Lua arguments are not read.
        return org.luaj.vm2.LuaValue.varargsOf(org.luaj.vm2.LuaNumber.valueOf(getJavaUserdata().AppVersion()));

    }

    @LuaBinding
    public LuaValue[] AppVersionString(LuaValue[] p) {


        // The version-name string is turned into a Lua string with `LuaString.n`.
        return org.luaj.vm2.LuaValue.varargsOf(org.luaj.vm2.LuaString.n(getJavaUserdata().AppVersionString()));

    }

    @Override
    @LuaBinding
    public boolean __onLuaEq(Object o) {
        return this.equals(o);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (o == this) {
            return true;
        } else {
            // Only wrappers of exactly this class can be equal, and then only when their wrapped
            // objects are equal or both null.
            if (o.getClass() != this.getClass()) {
                return false;
            } else {
                if (this.javaUserdata != null) {
                    return this.javaUserdata.equals(((LuaUserdata)o).getJavaUserdata());
                } else {
                    return ((LuaUserdata)o).getJavaUserdata() == null;
                }
            }
        }
    }


    @LuaBinding
    public LuaValue[] jumpAppShore(LuaValue[] p) {


        // Nothing comes back to Lua; failures are already caught inside `jumpAppShore`.
        getJavaUserdata().jumpAppShore();
        return null;

    }
    

    @Override
    @LuaBinding
    public String toString() {
        // Prints "null" when nothing is wrapped.
        return String.valueOf(javaUserdata);
    }
}
