/*
 * Exposes a `SINavigatorExtends` object's navigation calls to Lua scripts. Each bound method reads
 * its arguments from the Lua argument array, turns them into Java values and forwards them to the
 * wrapped object returned by `getJavaUserdata`. A boolean result comes back as a Lua boolean.
 * Calls that return nothing give back null. `newUserdata` creates the wrapped object from the
 * wrapper's globals and the constructor arguments, and `methods` lists the six bound names.
 */
package com.normelix.gartalor.ud;

import com.talvetra.mls.annotation.CreatedByApt;
import com.talvetra.mls.fun.lt.SINavigator_udwrapper;

import ni.AnimationEndCallback;
import ui.JavaTypeConverter;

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
public class SINavigatorExtends_udwrapper extends SINavigator_udwrapper {

    public SINavigatorExtends_udwrapper (long L, LuaValue[] v) {
        super(L, v);
    }
    
    public SINavigatorExtends_udwrapper (Globals g, Object data) {
        super(g, data);
    }
    
    @Override
    public SINavigatorExtends getJavaUserdata () {
        // The cast expects `javaUserdata` to be a `SINavigatorExtends`, as `newUserdata` creates
        // it; data of any other type makes this throw `ClassCastException`.
        return (SINavigatorExtends) javaUserdata;
    }


    public static final String[] methods = new String[]{
        
            "gotoPage",
        
            "gotoAndCloseSelf",
        
            "closeSelfWithCallback",
        
            "remove",
        
            "closeToLuaPageFinished",
        
            "gotoLuaCodePage"
        
    };
    
    @Override
    public Object newUserdata(LuaValue[] p) {
        return new SINavigatorExtends(globals, p);
    }
    
    
    @Override
    @LuaBinding
    public LuaValue[] gotoPage(LuaValue[] p) {
        
// A non-string first argument becomes null rather than being converted. The map is converted
// through `JavaTypeConverter` only when the second argument exists and is not nil; otherwise it is
// null.
java.lang.String arg1 = p.length > 0 && p[0].isString() ? p[0].toJavaString() : null;
java.util.Map arg2 = p.length > 1 && !p[1].isNil() ? JavaTypeConverter.fromGlobals(getGlobals()).toJava(p[1], java.util.Map.class) : null;
// Unlike the first two arguments, `p[2]` is read without a length check, so Lua must pass at least
// three arguments.
int arg3 = p[2].toInt();


        getJavaUserdata().gotoPage(arg1,arg2,arg3);
        return null;

    }

    @Override
    @LuaBinding
    public LuaValue[] gotoAndCloseSelf(LuaValue[] p) {
        
java.lang.String arg1 = p.length > 0 && p[0].isString() ? p[0].toJavaString() : null;
java.util.Map arg2 = p.length > 1 && !p[1].isNil() ? JavaTypeConverter.fromGlobals(getGlobals()).toJava(p[1], java.util.Map.class) : null;
// Needs at least three arguments for the same reason as `gotoPage`.
int arg3 = p[2].toInt();


        getJavaUserdata().gotoAndCloseSelf(arg1,arg2,arg3);
        return null;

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
            // Comparing exact classes means a wrapper of another class is never equal, even when
            // it wraps the same object. Two wrappers that both hold null are equal.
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
    public LuaValue[] closeSelfWithCallback(LuaValue[] p) {
        
// The first argument is required. The callback is converted to an `AnimationEndCallback` only when
// present and not nil; otherwise null is passed.
int arg1 = p[0].toInt();
AnimationEndCallback arg2 = p.length > 1 && !p[1].isNil() ? JavaTypeConverter.fromGlobals(getGlobals()).toJava(p[1], AnimationEndCallback.class) : null;


        getJavaUserdata().closeSelfWithCallback(arg1,arg2);
        return null;

    }

    @LuaBinding
    public LuaValue[] remove(LuaValue[] p) {
        
java.lang.String arg1 = p.length > 0 && p[0].isString() ? p[0].toJavaString() : null;


        // The Java boolean is mapped to Lua `True` or `False` and returned as a single value.
        return org.luaj.vm2.LuaValue.varargsOf(getJavaUserdata().remove(arg1) ? org.luaj.vm2.LuaValue.True() : org.luaj.vm2.LuaValue.False());

    }

    @LuaBinding
    public LuaValue[] closeToLuaPageFinished(LuaValue[] p) {
        
java.lang.String arg1 = p.length > 0 && p[0].isString() ? p[0].toJavaString() : null;


        return org.luaj.vm2.LuaValue.varargsOf(getJavaUserdata().closeToLuaPageFinished(arg1) ? org.luaj.vm2.LuaValue.True() : org.luaj.vm2.LuaValue.False());

    }

    @LuaBinding
    public LuaValue[] gotoLuaCodePage(LuaValue[] p) {
        
java.util.Map arg1 = p.length > 0 && !p[0].isNil() ? JavaTypeConverter.fromGlobals(getGlobals()).toJava(p[0], java.util.Map.class) : null;
// The second argument is read unconditionally, so two arguments are required, while a nil or
// missing map becomes null.
int arg2 = p[1].toInt();


        getJavaUserdata().gotoLuaCodePage(arg1,arg2);
        return null;

    }
    

    @Override
    @LuaBinding
    public String toString() {
        // `String.valueOf` yields "null" when no object is wrapped, instead of throwing.
        return String.valueOf(javaUserdata);
    }
}
