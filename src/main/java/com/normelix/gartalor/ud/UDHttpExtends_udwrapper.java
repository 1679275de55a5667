/*
 * Binds UDHttpExtends to Lua on top of the base HTTP wrapper, with addCachePolicyFilterKey as its
 * only Lua method of its own. newUserdata builds the extended object, so requests made through
 * this wrapper use its request classes.
 */
package com.normelix.gartalor.ud;

import com.talvetra.mls.annotation.CreatedByApt;
import com.talvetra.mls.fun.ud.net.UDHttp;
import com.talvetra.mls.fun.ud.net.UDHttp_udwrapper;

import ui.JavaTypeConverter;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import lua.bridge.api.annotation.LuaBinding;

/**
 * 由注解生成，请勿修改！
 */
@CreatedByApt
@LuaBinding
public class UDHttpExtends_udwrapper extends UDHttp_udwrapper {

    public static final String[] methods = new String[]{
            "addCachePolicyFilterKey"
    };

    @Override
    public UDHttpExtends getJavaUserdata() {
        return (UDHttpExtends) javaUserdata;
    }

    public UDHttpExtends_udwrapper(long L, LuaValue[] v) {
        super(L, v);
    }

    public UDHttpExtends_udwrapper(Globals globals, Object ud) {
        super(globals, ud);
    }

    @Override
    public Object newUserdata(LuaValue[] init) {
        // The Lua constructor values are passed along, but UDHttpExtends ignores them.
        return new UDHttpExtends(globals, init);
    }

    @Override
    @LuaBinding
    public boolean __onLuaEq(Object o) {
        return equals(o);
    }

    @Override
    @LuaBinding
    public String toString() {
        return String.valueOf(javaUserdata);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (o.getClass() != this.getClass()) {
            return false;
        }
        if (this.javaUserdata != null) {
            return this.javaUserdata.equals(((LuaUserdata) o).getJavaUserdata());
        } else {
            return ((LuaUserdata) o).getJavaUserdata() == null;
        }
    }

    @Override
    @LuaBinding
    public void __onLuaGc() {
        // Only the reference is dropped here, before the base wrapper's own GC handling runs.
        if (this.javaUserdata != null) {
            this.javaUserdata = null;
            this.javaUserdata = null;
        }
        super.__onLuaGc();
    }

    @LuaBinding
    public LuaValue[] addCachePolicyFilterKey(LuaValue[] rets) {
        // A missing or non-string argument becomes null, which HashSet stores as a null filter
        // key.
        String res0 = (rets.length > 0 && rets[0].isString()) ? rets[0].toJavaString() : null;
        UDHttp res = ((UDHttpExtends) this.javaUserdata).addCachePolicyFilterKey(res0);
        // The returned UDHttp is this same object, wrapped again for Lua so calls can be chained.
        return LuaValue.varargsOf(JavaTypeConverter.fromGlobals(globals).wrap(globals, res));
    }

}
