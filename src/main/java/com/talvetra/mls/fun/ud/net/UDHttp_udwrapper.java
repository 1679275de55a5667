// Stand-in for the maker's Lua UI framework (com.talvetra.mls; no registry serves it): the
// generated userdata that hands Lua's Http calls (get, post, upload, download) on to a UDHttp.
// It sits in src/main/java, not stubs/, because it converts Lua's arguments with the project's
// JavaTypeConverter.
package com.talvetra.mls.fun.ud.net;

import java.util.List;
import java.util.Map;

import ni.AnimationEndCallback;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import ui.JavaTypeConverter;

public abstract class UDHttp_udwrapper extends LuaUserdata {
    public UDHttp_udwrapper(long L, LuaValue[] v) {
        super(L, v);
        this.javaUserdata = newUserdata(v);
    }

    public UDHttp_udwrapper(Globals g, Object data) {
        super(g, data);
    }

    @Override
    public UDHttp getJavaUserdata() {
        return (UDHttp) javaUserdata;
    }

    /** Builds the Java object behind the userdata when Lua makes one. */
    public abstract Object newUserdata(LuaValue[] p);

    private <T> T arg(LuaValue[] p, int i, Class<T> type) {
        return p.length > i && !p[i].isNil() ? JavaTypeConverter.fromGlobals(globals).toJava(p[i], type) : null;
    }

    private static String url(LuaValue[] p) {
        return p.length > 0 && p[0].isString() ? p[0].toJavaString() : null;
    }

    public LuaValue[] get(LuaValue[] p) {
        getJavaUserdata().get(url(p), arg(p, 1, Map.class), arg(p, 2, AnimationEndCallback.class));
        return null;
    }

    public LuaValue[] post(LuaValue[] p) {
        getJavaUserdata().post(url(p), arg(p, 1, Map.class), arg(p, 2, AnimationEndCallback.class));
        return null;
    }

    public LuaValue[] upload(LuaValue[] p) {
        getJavaUserdata().upload(url(p), arg(p, 1, Map.class), arg(p, 2, List.class), arg(p, 3, List.class),
                arg(p, 4, AnimationEndCallback.class));
        return null;
    }

    public LuaValue[] download(LuaValue[] p) {
        getJavaUserdata().download(url(p), arg(p, 1, Map.class), arg(p, 2, AnimationEndCallback.class),
                arg(p, 3, AnimationEndCallback.class));
        return null;
    }
}
