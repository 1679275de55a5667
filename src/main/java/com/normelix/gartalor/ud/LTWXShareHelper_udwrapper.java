/*
 * Lua userdata wrapper that exposes LTWXShareHelper to scripts: each binding converts its Lua
 * arguments to Java, calls the helper held in javaUserdata, and converts any result back.
 * Constructing from Lua creates a fresh helper, and garbage collection drops the reference.
 */
package com.normelix.gartalor.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import ui.JavaTypeConverter;

import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.JavaUserdata;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import lua.bridge.api.annotation.LuaBinding;

@LuaBinding
@CreatedByApt
public class LTWXShareHelper_udwrapper extends JavaUserdata
{
    public static final String methods[] = {
        "installed",
        "setUuid",
        "shareImage",
        "shareWeb",
        "openWxApp",
    };

    public LTWXShareHelper_udwrapper (long L, LuaValue[] args) {
        super(L, args);
        // Each Lua-side construction makes a new LTWXShareHelper, which registers itself with
        // EventBus in its constructor.
        javaUserdata = newUserdata(args);
    }

    public LTWXShareHelper_udwrapper (Globals g, Object userdata) {
        super(g, userdata);
    }

    public Object newUserdata(LuaValue[] args) {
        LTWXShareHelper o = new LTWXShareHelper();
        return o;
    }

    @Override
    public LTWXShareHelper getJavaUserdata() {
        return (LTWXShareHelper) javaUserdata;
    }

    @LuaBinding
    public LuaValue[] installed(LuaValue[] args) {
        // Maps the Java boolean to Lua true or false.
        boolean _result = ((LTWXShareHelper) javaUserdata).installed();
        return varargsOf(_result
            ? LuaValue.True()
            : LuaValue.False()
        );
    }

    @LuaBinding
    public LuaValue[] setUuid(LuaValue[] args) {
        // A missing or non-string first argument sets uuid to null.
        String uuid = args.length > 0&&args[0].isString() ? args[0].toJavaString() : ( null);
        ((LTWXShareHelper) javaUserdata).setUuid(uuid);
        return null;
    }

    @LuaBinding
    public LuaValue[] shareWeb(LuaValue[] args) {
        // A missing or nil argument passes null. Otherwise the Lua value is converted to a Map
        // through JavaTypeConverter.fromGlobals(...).toJava.
        Map map = args.length > 0&&!args[0].isNil()?JavaTypeConverter.fromGlobals(getGlobals()).toJava(args[0], Map.class) : null;
        ((LTWXShareHelper) javaUserdata).shareWeb(map);
        return null;
    }

    @LuaBinding
    public LuaValue[] shareImage(LuaValue[] args) {
        // Same conversion as shareWeb: nil or no argument passes null, which shareImage ignores.
        Map map = args.length > 0&&!args[0].isNil()?JavaTypeConverter.fromGlobals(getGlobals()).toJava(args[0], Map.class) : null;
        ((LTWXShareHelper) javaUserdata).shareImage(map);
        return null;
    }

    @LuaBinding
    public LuaValue[] openWxApp(LuaValue[] args) {
        ((LTWXShareHelper) javaUserdata).openWxApp();
        return null;
    }

    @Override
    @LuaBinding
    public String toString() {
        return String.valueOf(javaUserdata);
    }

    @Override
    @LuaBinding
    public boolean __onLuaEq(Object obj) {
        return this.equals(obj);
    }

    @Override
    @LuaBinding
    public void __onLuaGc() {
        // Drops the helper reference before the base class runs its own collection step.
        if (javaUserdata != null) {
            javaUserdata = null;
        }
        super.__onLuaGc();
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        if (other.getClass() != getClass()) {
            return false;
        }
        // Wrappers are equal when their helpers are equal; LTWXShareHelper keeps Object's equals,
        // so that means the same instance, and two released wrappers are equal too.
        return javaUserdata != null
            ? javaUserdata.equals(((LuaUserdata) other).getJavaUserdata())
            : ((LuaUserdata) other).getJavaUserdata() == null;
    }
}
