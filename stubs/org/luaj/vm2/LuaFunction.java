// Stand-in for the maker's Lua engine (a luaj fork with a native core): org.luaj.vm2.LuaFunction.
// No Lua runs here: a function is given a Java body by whoever makes it, and invoke hands the
// arguments to that body while its globals are alive.
package org.luaj.vm2;

import org.luaj.vm2.exception.InvokeError;

public class LuaFunction extends LuaValue {
    /** What a function does when Lua would run it. */
    public interface Body {
        LuaValue[] call(LuaValue[] args);
    }

    public Globals globals;
    /** The key under which the native core keeps the function. */
    public long nativeGlobalKey;
    private Body body;
    private boolean destroyed;

    public LuaFunction(Globals globals, Body body) {
        this.globals = globals;
        this.body = body;
        this.nativeGlobalKey = globals != null ? globals.keep(this) : 0;
    }

    @Override
    public int type() {
        return LUA_TFUNCTION;
    }

    @Override
    public LuaFunction toLuaFunction() {
        return this;
    }

    /** Whether a call can go through now: the function and its globals are still alive. */
    public boolean n() {
        return !destroyed && (globals == null || !globals.isDestroyed());
    }

    public LuaValue[] invoke(LuaValue[] args) {
        if (!n()) {
            return null;
        }
        try {
            return body.call(args != null ? args : empty());
        } catch (InvokeError e) {
            throw e;
        } catch (RuntimeException e) {
            throw new InvokeError(String.valueOf(e.getMessage()), e);
        }
    }

    public void nativeInvokeS(long state, long key, String s) {
        invoke(varargsOf(LuaString.n(s)));
    }

    public void nativeInvokeN(long state, long key, double d) {
        invoke(varargsOf(LuaNumber.valueOf(d)));
    }

    /** Reports an error that a call ended with, through the globals' error handler. */
    public void s(Throwable error) {
        if (globals != null) {
            globals.onError(error);
        }
    }

    @Override
    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            if (globals != null) {
                globals.release(nativeGlobalKey);
            }
            body = null;
        }
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }
}
