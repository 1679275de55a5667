/*
 * Lua-bound wrapper around a ParallogramView. newView and p_3 both create a fresh view through
 * createParallogramView. The setters below forward fill color, border color and corner radius to
 * that view.
 */
package com.normelix.gartalor.ud;

import android.view.View;
import android.view.ViewGroup;

import com.normelix.gartalor.view.ParallogramView;
import com.talvetra.mls.annotation.MLN;
import com.talvetra.mls.fun.ud.UDColor;
import com.talvetra.mls.fun.ud.view.UDViewGroup;

import lib.core.lua.PathUtils;
import dimen.DensityUtils;

import org.luaj.vm2.LuaValue;

import lua.bridge.api.annotation.LuaBinding;

@MLN
@LuaBinding
public class UDParallogramView extends UDViewGroup {

    public static final String[] luaMethodNames = {
            "setFillColor",
            "setBorderColor",
            "setCornerRadius",
            "setBorderWidth"
    };

    @LuaBinding
    public UDParallogramView(long nativePtr, LuaValue[] initParams) {
        super(nativePtr, initParams);
    }

    @Override
    public View newView(LuaValue[] init) {
        return createParallogramView();
    }

    @Override
    public ViewGroup p_3(LuaValue[] init) {
        return createParallogramView();
    }

    public ParallogramView createParallogramView() {
        return new ParallogramView(getContext(), null);
    }

    /**
     * Needs exactly one argument that passes PathUtils.checkType as a UDColor; after V is read,
     * the Lua color value is destroyed.
     */
    @LuaBinding
    public LuaValue[] setBorderColor(LuaValue[] values) {
        if (values.length == 1 && PathUtils.checkType(values[0], UDColor.class, "setBorderColor", getGlobals())) {
            ((ParallogramView) getView()).setBorderColor(((UDColor) values[0]).V);
            values[0].destroy();
        }
        return null;
    }

    @LuaBinding
    public LuaValue[] setCornerRadius(LuaValue[] values) {
        // Exactly one argument, converted to px by DensityUtils.toPx; other argument counts are
        // ignored.
        if (values.length == 1) {
            ((ParallogramView) getView()).setCornerRadius(DensityUtils.toPx(values[0]));
        }
        return null;
    }

    @LuaBinding
    public LuaValue[] setFillColor(LuaValue[] values) {
        // Same checks and destroy step as setBorderColor, but sets the solid fill color.
        if (values.length == 1 && PathUtils.checkType(values[0], UDColor.class, "setFillColor", getGlobals())) {
            ((ParallogramView) getView()).setSolidColor(((UDColor) values[0]).V);
            values[0].destroy();
        }
        return null;
    }
}
