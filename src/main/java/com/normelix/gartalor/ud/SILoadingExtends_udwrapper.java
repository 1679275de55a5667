/*
 * Lua userdata wrapper for SILoadingExtends: each binding converts Lua arguments and calls the
 * wrapped helper, which is built with this wrapper's globals. Lua's cancel name maps to
 * setCanceledOnTouchOutside. On garbage collection it releases the helper, destroys its cancel
 * callback, dismisses a showing dialog and clears the helper's globals.
 */
package com.normelix.gartalor.ud;

import android.app.Dialog;

import com.normelix.gartalor.view.LoadingDialog;
import com.talvetra.mls.annotation.CreatedByApt;

import ni.AnimationEndCallback;
import ui.JavaTypeConverter;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import q.a.a.a.s.f0;

import lua.bridge.api.annotation.LuaBinding;

@LuaBinding
@CreatedByApt
public class SILoadingExtends_udwrapper extends LuaUserdata
{
    public static final String methods[] = {
        "show",
        "cancel",
        "setOnCancelCallBack",
        "hide",
    };

    public SILoadingExtends_udwrapper (long L, LuaValue[] args) {
        super(L, args);
        javaUserdata = newUserdata(args);
    }

    public SILoadingExtends_udwrapper (Globals g, Object userdata) {
        super(g, userdata);
    }

    public Object newUserdata(LuaValue[] args) {
        // The helper keeps the wrapper's globals and later reads the page context for its dialog
        // from them.
        SILoadingExtends o = new SILoadingExtends (globals);
        return o;
    }

    @Override
    public SILoadingExtends getJavaUserdata() {
        return (SILoadingExtends) javaUserdata;
    }

    @LuaBinding
    public LuaValue[] show(LuaValue[] args) {
        // A missing or non-string argument passes a null message.
        String message = args.length > 0&&args[0].isString() ? args[0].toJavaString() : ( null);
        ((SILoadingExtends) javaUserdata).show(message);
        return null;
    }

    @LuaBinding
    public LuaValue[] cancel(LuaValue[] args) {
        // Reads args[0] directly, so Lua must pass an argument; Lua truthiness applies, with nil
        // and false giving false.
        boolean canceled = args[0].toBoolean();
        ((SILoadingExtends) javaUserdata).setCanceledOnTouchOutside(canceled);
        return null;
    }

    @LuaBinding
    public LuaValue[] setOnCancelCallBack(LuaValue[] args) {
        // nil or no argument clears the cancel callback.
        AnimationEndCallback callback = args.length > 0&&!args[0].isNil()?JavaTypeConverter.fromGlobals(getGlobals()).toJava(args[0], AnimationEndCallback.class) : null;
        ((SILoadingExtends) javaUserdata).setOnCancelCallBack(callback);
        return null;
    }

    @LuaBinding
    public LuaValue[] hide(LuaValue[] args) {
        ((SILoadingExtends) javaUserdata).hide();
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
        if (javaUserdata != null) {
            // javaUserdata is cleared first, and the helper is kept in a local so the cleanup
            // below can still reach its callback and dialog.
            SILoadingExtends loading = (SILoadingExtends) javaUserdata;
            javaUserdata = null;
            AnimationEndCallback callback = loading.cancelCallback;
            if (callback != null) {
                // The callback is destroyed, but the helper's field still points to it.
                callback.destroy();
            }
            Dialog dialog = loading.loadingDialog;
            // Dismissal is skipped when no dialog exists or it is hidden; failures while stopping
            // or dismissing go to f0.H.
            if (dialog != null && dialog.isShowing()) {
                LoadingDialog loadingDialog = loading.loadingDialog;
                try {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.loadingView.stopAnimCompletely();
                        loadingDialog.dismiss();
                    }
                } catch (Throwable t) {
                    f0.H(t);
                }
            }
            // Drops the helper's reference to the Lua globals.
            loading.globals = null;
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
        // Wrappers are equal when their helpers are equal, or when both have been released.
        return javaUserdata != null
            ? javaUserdata.equals(((LuaUserdata) other).getJavaUserdata())
            : ((LuaUserdata) other).getJavaUserdata() == null;
    }
}
