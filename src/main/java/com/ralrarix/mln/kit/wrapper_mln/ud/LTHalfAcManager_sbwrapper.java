/*
 * Lets Lua call LTHalfAcManager's static methods. Each binding receives the Lua state handle and
 * the argument array, converts the arguments to Java types, calls the matching static method and
 * returns null, so Lua gets no return values. The methods array lists the names under which these
 * bindings are looked up.
 */
package com.ralrarix.mln.kit.wrapper_mln.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import ui.JavaTypeConverter;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

import lua.bridge.api.annotation.LuaBinding;

@CreatedByApt
@LuaBinding
public class LTHalfAcManager_sbwrapper {
    /**
     * Each name here has a binding method of the same name below.
     */
    public static final String[] methods = {"halfLuaScrollBaseView", "closeHalfLuaViewController", "addCurrentControllerToGroup", "closeAllHalfLuaViewController", "setBackgroundColor", "setBackgroundAlpha", "setSubScrollScrollEnableWhenTop"};

    @LuaBinding
    public static LuaValue[] addCurrentControllerToGroup(long L, LuaValue[] __v) {
        LTHalfAcManager.addCurrentControllerToGroup();
        return null;
    }

    @LuaBinding
    public static LuaValue[] closeAllHalfLuaViewController(long L, LuaValue[] __v) {
        // A missing or non-string argument is passed on as null.
        LTHalfAcManager.closeAllHalfLuaViewController(__v.length > 0 ? (__v[0].isString() ? __v[0].toJavaString() : null) : null);
        return null;
    }

    @LuaBinding
    public static LuaValue[] closeHalfLuaViewController(long L, LuaValue[] __v) {
        LTHalfAcManager.closeHalfLuaViewController();
        return null;
    }

    @LuaBinding
    public static LuaValue[] halfLuaScrollBaseView(long L, LuaValue[] __v) {
        Globals g = Globals.L(L);
        // An absent or nil argument becomes null. Otherwise the converter taken from this state's
        // Globals turns the Lua value into an android View.
        LTHalfAcManager.halfLuaScrollBaseView(__v.length > 0 ? (__v[0].isNil() ? null : JavaTypeConverter.fromGlobals(g).toJava(__v[0] , android.view.View.class )) : null);
        return null;
    }

    @LuaBinding
    public static LuaValue[] setBackgroundAlpha(long L, LuaValue[] __v) {
        LTHalfAcManager.setBackgroundAlpha((float) __v[0].toDouble());
        return null;
    }

    @LuaBinding
    public static LuaValue[] setBackgroundColor(long L, LuaValue[] __v) {
        // Same string rule as closeAllHalfLuaViewController: absent or non-string arguments arrive
        // as null.
        LTHalfAcManager.setBackgroundColor(__v.length > 0 ? (__v[0].isString() ? __v[0].toJavaString() : null) : null);
        return null;
    }

    @LuaBinding
    public static LuaValue[] setSubScrollScrollEnableWhenTop(long L, LuaValue[] __v) {
        // Same handling as setBackgroundAlpha: one required argument, read as a double and cast to
        // float.
        LTHalfAcManager.setSubScrollScrollEnableWhenTop((float) __v[0].toDouble());
        return null;
    }
}
