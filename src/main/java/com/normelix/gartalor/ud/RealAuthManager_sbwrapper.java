package com.normelix.gartalor.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import e.a.s.o0.h_2;
import e.a.s.q0.s_2;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

import y.d.a.e.c;

@c
@CreatedByApt
public class RealAuthManager_sbwrapper {
    public static final String methods[] = {
        "auth",
    };


    /**
     * A missing or non-string certifyId becomes null. A missing or nil second argument gives a
     * null callback.
     */
    @c
    public static LuaValue[] auth(long L, LuaValue[] args) {
        Globals g = Globals.L(L);
        String certifyId = args.length > 0&&args[0].isString() ? args[0].toJavaString() : ( null);
        h_2 callback = args.length > 1&&!args[1].isNil()?(h_2) s_2.a(g).g(args[1], h_2.class) : null;
        RealAuthManager.auth(certifyId, callback);
        return null;
    }
}
