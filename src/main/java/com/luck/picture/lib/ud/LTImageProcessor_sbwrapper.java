/*
 * Generated glue that exposes LTImageProcessor's five methods to the Lua runtime. Each wrapper
 * recovers the Globals from the native state handle __l, reads positional arguments from __v,
 * calls the matching static method and returns null. The methods array lists the exposed names,
 * and the trailing comment on each entry gives its index.
 */
package com.luck.picture.lib.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import java.util.ArrayList;

import m.a.q.e0.g;
import m.a.q.g0.j;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.utils.LuaApiUsed;

@SuppressWarnings({"unused" ,"deprecation"})
@LuaApiUsed
@CreatedByApt
public class LTImageProcessor_sbwrapper {
    public static final String[] methods = new String[]{
            "getPicture", //0
            "getVideo", //1
            "startCamera", //2
            "startPreview", //3
            "startCompress", //4
    };

    
    @LuaApiUsed
    @SuppressWarnings("unchecked")
    public static LuaValue[] getPicture(long __l, LuaValue[] __v) {
        Globals __g = Globals.getGlobalsByLState(__l);
        // The first two arguments are read without a length check, so both must be present. A
        // missing or nil third argument becomes a null callback; any other value is converted to g
        // through j.a(__g).d.
        LTImageProcessor.getPicture(__g, __v[0].toInt(), __v[1].toBoolean(), (__v.length > 2?((!__v[2].isNil())? j.a(__g).d(__v[2], g.class):null):null));
        return null;
    }
    
    @LuaApiUsed
    @SuppressWarnings("unchecked")
    public static LuaValue[] getVideo(long __l, LuaValue[] __v) {
        Globals __g = Globals.getGlobalsByLState(__l);
        LTImageProcessor.getVideo(__g, __v[0].toInt(), __v[1].toBoolean(), (__v.length > 2?((!__v[2].isNil())? j.a(__g).d(__v[2], g.class):null):null));
        return null;
    }
    
    @LuaApiUsed
    @SuppressWarnings("unchecked")
    public static LuaValue[] startCamera(long __l, LuaValue[] __v) {
        Globals __g = Globals.getGlobalsByLState(__l);
        LTImageProcessor.startCamera(__g, (__v.length > 0?((!__v[0].isNil())? j.a(__g).d(__v[0], g.class):null):null));
        return null;
    }
    
    @LuaApiUsed
    @SuppressWarnings("unchecked")
    public static LuaValue[] startPreview(long __l, LuaValue[] __v) {
        Globals __g = Globals.getGlobalsByLState(__l);
        // The image list is converted with the raw ArrayList class, so no element type is given to
        // the conversion.
        LTImageProcessor.startPreview(__g, __v[0].toInt(), (__v.length > 1?((!__v[1].isNil())? j.a(__g).d(__v[1], ArrayList.class):null):null));
        return null;
    }
    
    @LuaApiUsed
    @SuppressWarnings("unchecked")
    public static LuaValue[] startCompress(long __l, LuaValue[] __v) {
        Globals __g = Globals.getGlobalsByLState(__l);
        // Any first argument for which isString is false becomes a null path instead of being
        // converted.
        LTImageProcessor.startCompress(__g, (__v.length > 0 && __v[0].isString()?__v[0].toJavaString():null), (__v.length > 1?((!__v[1].isNil())? j.a(__g).d(__v[1], g.class):null):null));
        return null;
    }
    
}
