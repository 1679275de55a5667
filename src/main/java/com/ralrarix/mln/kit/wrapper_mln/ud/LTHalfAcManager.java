/*
 * Static Lua-callable entry points for a half-page screen. The two methods with bodies read
 * HalfPageRegistry.listener at call time and forward a view change or a close request to it; while
 * no listener is set they do nothing.
 */
package com.ralrarix.mln.kit.wrapper_mln.ud;

import android.view.View;

import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import app.core.common.base.page.half.HalfPageRegistry;

@MLN(type = MLN.Type.Static)
@LuaClass(isStatic = true)
public class LTHalfAcManager {

    @LuaBridge
    public static void halfLuaScrollBaseView(View view) {
        // A null view is ignored. Otherwise the change is forwarded only when a callback is
        // registered on HalfPageRegistry.
        if (view != null) {
            // The static field is read once into a local, so the null check and the call below use
            // the same listener.
            HalfPageRegistry.Listener callback = HalfPageRegistry.listener;
            if (callback != null) {
                callback.onViewChange(view);
            }
        }
    }

    @LuaBridge
    public static void closeAllHalfLuaViewController(String str) {
    }

    @LuaBridge
    public static void closeHalfLuaViewController() {
        // Same single-read pattern as above, so a close request made before any listener is
        // registered is dropped.
        HalfPageRegistry.Listener callback = HalfPageRegistry.listener;
        if (callback != null) {
            callback.closePage();
        }
    }

    @LuaBridge
    public static void addCurrentControllerToGroup() {
    }

    @LuaBridge
    public static void setBackgroundColor(String color) {
    }

    @LuaBridge
    public static void setBackgroundAlpha(float f) {
    }

    @LuaBridge
    public static void setSubScrollScrollEnableWhenTop(float f) {
    }
}
