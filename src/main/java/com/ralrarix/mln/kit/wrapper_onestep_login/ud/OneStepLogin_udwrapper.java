/*
 * Lua binding for OneStepLogin. The long-handle constructor creates the OneStepLogin immediately
 * via newUserdata, while the Globals constructor takes an existing object. Each bound method
 * converts an optional first argument into AnimationEndCallback before forwarding. Equality
 * compares the wrapped objects.
 */
package com.ralrarix.mln.kit.wrapper_onestep_login.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import ni.AnimationEndCallback;
import ui.JavaTypeConverter;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import lua.bridge.api.annotation.LuaBinding;

@LuaBinding
@CreatedByApt
public class OneStepLogin_udwrapper extends LuaUserdata {
    /**
     * Both names match the binding methods below.
     */
    public static final String[] methods = new String[]{"getNum", "loginAuth"};

    public OneStepLogin_udwrapper(long l, LuaValue[] values) {
        super(l, values);
        javaUserdata = newUserdata(values);//newUserdata创建java对象
    }

    public OneStepLogin_udwrapper(Globals globals, Object userdata) {
        super(globals, userdata);
    }

    @Override
    @LuaBinding
    public boolean __onLuaEq(Object o) {
        return this.equals(o);
    }

    @Override
    public boolean equals(Object obj) {
        // Returns true only for the same instance and false for null.
        if (obj == null || obj == this) {
            return obj == this;
        }

        if (obj.getClass() != this.getClass()) {
            return false;
        }

        // The cast holds because the classes match; two wrappers with null userdata are equal.
        return javaUserdata != null ? javaUserdata.equals(((LuaUserdata) obj).getJavaUserdata())
                : ((LuaUserdata) obj).getJavaUserdata() == null;
    }

    @LuaBinding
    public org.luaj.vm2.LuaValue[] getNum(org.luaj.vm2.LuaValue[] values) {
        AnimationEndCallback callback = null;
        // A missing or nil first argument leaves callback null. Otherwise it is converted to AnimationEndCallback
        // through JavaTypeConverter for this wrapper's globals.
        if (values.length > 0 && !values[0].isNil()) {
            callback = JavaTypeConverter.fromGlobals(this.getGlobals()).toJava(values[0], AnimationEndCallback.class);
        }
        ((OneStepLogin) javaUserdata).getNum(callback);
        return null;
    }

    @LuaBinding
    public org.luaj.vm2.LuaValue[] loginAuth(org.luaj.vm2.LuaValue[] values) {
        AnimationEndCallback callback = null;
        // Uses the same conversion as getNum, so a missing or nil argument gives a null callback.
        if (values.length > 0 && !values[0].isNil()) {
            callback = JavaTypeConverter.fromGlobals(this.getGlobals()).toJava(values[0], AnimationEndCallback.class);
        }
        ((OneStepLogin) javaUserdata).loginAuth(callback);
        return null;
    }

    @Override
    @LuaBinding
    public java.lang.String toString() {
        return String.valueOf(javaUserdata);
    }

    public Object newUserdata(LuaValue[] args) {
        // The Lua arguments are ignored; only this wrapper's globals is passed on.
        return new OneStepLogin(this.globals);
    }

    @Override
    public OneStepLogin getJavaUserdata() {
        return (OneStepLogin) javaUserdata;
    }
}
