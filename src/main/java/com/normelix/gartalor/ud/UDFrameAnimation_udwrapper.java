/*
 * Exposes a UDFrameAnimation to Lua: each bound method reads its arguments from the LuaValue
 * array, turns them into float, int, UDColor, UDView or AnimationEndCallback values, and forwards
 * them to the animation held in javaUserdata. A wrapper either builds a fresh animation from the
 * globals or wraps an object handed to it. Lua equality compares the wrapped animations, not the
 * wrappers. On Lua garbage collection the wrapper drops its reference, and it also tears down the
 * animation's view link, callback and resource if the Lua globals are already destroyed.
 */
package com.normelix.gartalor.ud;

import com.talvetra.mls.annotation.CreatedByApt;
import com.talvetra.mls.fun.ud.UDColor;
import com.talvetra.mls.fun.ud.view.UDView;

import ni.AnimationEndCallback;
import ui.JavaTypeConverter;
import vendor.common.lua.convert.anim.AnimationResource;

import org.luaj.vm2.Globals;
import org.luaj.vm2.JavaUserdata;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import lua.bridge.api.annotation.LuaBinding;

/**
 * 由注解生成，请勿修改！
 */
@CreatedByApt
@LuaBinding
public class UDFrameAnimation_udwrapper extends JavaUserdata {

    /**
     * Names of the Lua-callable methods; each of the 20 entries matches a public method below of
     * the same name that takes and returns LuaValue[].
     */
    public static final String[] methods = new String[]{
            "setTranslateXTo",
            "setTranslateYTo",
            "setTranslateX",
            "setTranslateY",
            "setScaleWidthTo",
            "setScaleHeightTo",
            "setScaleWidth",
            "setScaleHeight",
            "setAlpha",
            "setAlphaTo",
            "setBgColor",
            "setBgColorTo",
            "needRepeat",
            "needAutoreverseRepeat",
            "repeatCount",
            "setDelay",
            "setDuration",
            "setInterpolator",
            "start",
            "setEndCallback"
    };

    @Override
    public UDFrameAnimation getJavaUserdata() {
        // Anyone using the (Globals, Object) constructor must pass a UDFrameAnimation, or this
        // cast throws ClassCastException.
        return (UDFrameAnimation) javaUserdata;
    }

    public UDFrameAnimation_udwrapper(long L, LuaValue[] v) {
        super(L, v);
        // The Lua values in v are not read here, because newUserdata ignores them and builds a
        // fresh animation from the inherited globals field.
        this.javaUserdata = newUserdata(v);
    }

    public UDFrameAnimation_udwrapper(Globals globals, Object ud) {
        // Wraps the given object as it is; newUserdata is not called, so no new animation is
        // created.
        super(globals, ud);
    }

    public Object newUserdata(LuaValue[] init) {
        return new UDFrameAnimation(globals);
    }

    @Override
    @LuaBinding
    public boolean __onLuaEq(Object o) {
        // Lua == on two wrappers goes through equals, so it compares the wrapped animations rather
        // than the wrapper objects.
        return equals(o);
    }

    @Override
    @LuaBinding
    public String toString() {
        // Returns the wrapped object's text, or "null" once __onLuaGc has released it.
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
        // Requires the exact same runtime class, so an instance of a subclass never equals this
        // wrapper.
        if (o.getClass() != this.getClass()) {
            return false;
        }
        // If both wrappers have already released their animation, they compare equal.
        if (this.javaUserdata != null) {
            return this.javaUserdata.equals(((LuaUserdata) o).getJavaUserdata());
        } else {
            return ((LuaUserdata) o).getJavaUserdata() == null;
        }
    }

    @Override
    @LuaBinding
    public void __onLuaGc() {
        if (this.javaUserdata != null) {
            // A local handle is kept because the field is cleared at once; this makes a repeated
            // call skip straight to super. While the globals are still alive, nothing is torn down
            // and only this reference is dropped.
            UDFrameAnimation ud = (UDFrameAnimation) this.javaUserdata;
            this.javaUserdata = null;
            // 虚拟机已销毁时释放动画持有的视图和资源
            if (ud.globals.isDestroyed()) {
                UDView targetView = ud.targetView;
                if (targetView != null) {
                    targetView.removeFrameAnimation(ud);
                }
                ud.targetView = null;
                ud.endCallback = null;
                AnimationResource resource = ud.resource;
                if (resource != null) {
                    resource.destroy();
                }
                ud.resource = null;
                ud.cancel();
            }
            this.javaUserdata = null;
        }
        // Reached on every path, including when there was nothing left to release.
        super.__onLuaGc();
    }

    @LuaBinding
    public LuaValue[] setTranslateXTo(LuaValue[] rets) {
        // Needs at least one argument: rets[0] is read with no length check, and the Lua double is
        // narrowed to float.
        float res0 = (float) rets[0].toDouble();
        ((UDFrameAnimation) this.javaUserdata).setTranslateXTo(res0);
        // Returns null instead of Lua values, as every bound method in this wrapper does.
        return null;
    }

    @LuaBinding
    public LuaValue[] setTranslateYTo(LuaValue[] rets) {
        float res0 = (float) rets[0].toDouble();
        ((UDFrameAnimation) this.javaUserdata).setTranslateYTo(res0);
        return null;
    }

    @LuaBinding
    public LuaValue[] setTranslateX(LuaValue[] rets) {
        // Two required numbers, read from rets[0] and rets[1]; passing fewer than two throws
        // ArrayIndexOutOfBoundsException.
        float res0 = (float) rets[0].toDouble();
        float res1 = (float) rets[1].toDouble();
        ((UDFrameAnimation) this.javaUserdata).setTranslateX(res0,res1);
        return null;
    }

    @LuaBinding
    public LuaValue[] setTranslateY(LuaValue[] rets) {
        float res0 = (float) rets[0].toDouble();
        float res1 = (float) rets[1].toDouble();
        ((UDFrameAnimation) this.javaUserdata).setTranslateY(res0,res1);
        return null;
    }

    @LuaBinding
    public LuaValue[] setScaleWidthTo(LuaValue[] rets) {
        float res0 = (float) rets[0].toDouble();
        ((UDFrameAnimation) this.javaUserdata).setScaleWidthTo(res0);
        return null;
    }

    @LuaBinding
    public LuaValue[] setScaleHeightTo(LuaValue[] rets) {
        float res0 = (float) rets[0].toDouble();
        ((UDFrameAnimation) this.javaUserdata).setScaleHeightTo(res0);
        return null;
    }

    @LuaBinding
    public LuaValue[] setScaleWidth(LuaValue[] rets) {
        float res0 = (float) rets[0].toDouble();
        float res1 = (float) rets[1].toDouble();
        ((UDFrameAnimation) this.javaUserdata).setScaleWidth(res0,res1);
        return null;
    }

    @LuaBinding
    public LuaValue[] setScaleHeight(LuaValue[] rets) {
        float res0 = (float) rets[0].toDouble();
        float res1 = (float) rets[1].toDouble();
        ((UDFrameAnimation) this.javaUserdata).setScaleHeight(res0,res1);
        return null;
    }

    @LuaBinding
    public LuaValue[] setAlpha(LuaValue[] rets) {
        // Same two-number rule as the translate and scale setters; both values are narrowed to
        // float.
        float res0 = (float) rets[0].toDouble();
        float res1 = (float) rets[1].toDouble();
        ((UDFrameAnimation) this.javaUserdata).setAlpha(res0,res1);
        return null;
    }

    @LuaBinding
    public LuaValue[] setAlphaTo(LuaValue[] rets) {
        float res0 = (float) rets[0].toDouble();
        ((UDFrameAnimation) this.javaUserdata).setAlphaTo(res0);
        return null;
    }

    @LuaBinding
    public LuaValue[] setBgColor(LuaValue[] rets) {
        // Both colors are optional: a missing or nil argument becomes null, and any other value is
        // converted to UDColor by the globals' JavaTypeConverter.
        UDColor res0 = (rets.length > 0 && !rets[0].isNil() ) ? JavaTypeConverter.fromGlobals(getGlobals()).toJava(rets[0], UDColor.class) : null;
        UDColor res1 = (rets.length > 1 && !rets[1].isNil() ) ? JavaTypeConverter.fromGlobals(getGlobals()).toJava(rets[1], UDColor.class) : null;
        ((UDFrameAnimation) this.javaUserdata).setBgColor(res0,res1);
        return null;
    }

    @LuaBinding
    public LuaValue[] setBgColorTo(LuaValue[] rets) {
        // The single color is optional in the same way; null is forwarded unchanged.
        UDColor res0 = (rets.length > 0 && !rets[0].isNil() ) ? JavaTypeConverter.fromGlobals(getGlobals()).toJava(rets[0], UDColor.class) : null;
        ((UDFrameAnimation) this.javaUserdata).setBgColorTo(res0);
        return null;
    }

    @LuaBinding
    public LuaValue[] needRepeat(LuaValue[] rets) {
        ((UDFrameAnimation) this.javaUserdata).needRepeat();
        return null;
    }

    @LuaBinding
    public LuaValue[] needAutoreverseRepeat(LuaValue[] rets) {
        ((UDFrameAnimation) this.javaUserdata).needAutoreverseRepeat();
        return null;
    }

    @LuaBinding
    public LuaValue[] repeatCount(LuaValue[] rets) {
        // The count is read with toInt and must be present as rets[0].
        int res0 = (int) rets[0].toInt();
        ((UDFrameAnimation) this.javaUserdata).repeatCount(res0);
        return null;
    }

    @LuaBinding
    public LuaValue[] setDelay(LuaValue[] rets) {
        float res0 = (float) rets[0].toDouble();
        ((UDFrameAnimation) this.javaUserdata).setDelay(res0);
        return null;
    }

    @LuaBinding
    public LuaValue[] setDuration(LuaValue[] rets) {
        float res0 = (float) rets[0].toDouble();
        ((UDFrameAnimation) this.javaUserdata).setDuration(res0);
        return null;
    }

    @LuaBinding
    public LuaValue[] setInterpolator(LuaValue[] rets) {
        // The interpolator arrives as a bare int and is forwarded without any range check.
        int res0 = (int) rets[0].toInt();
        ((UDFrameAnimation) this.javaUserdata).setInterpolator(res0);
        return null;
    }

    @LuaBinding
    public LuaValue[] start(LuaValue[] rets) {
        // The view argument is optional; with nil or no argument, start is called with null.
        UDView res0 = (rets.length > 0 && !rets[0].isNil() ) ? JavaTypeConverter.fromGlobals(getGlobals()).toJava(rets[0], UDView.class) : null;
        ((UDFrameAnimation) this.javaUserdata).start(res0);
        return null;
    }

    @LuaBinding
    public LuaValue[] setEndCallback(LuaValue[] rets) {
        // A nil or missing argument forwards null as the end callback; any other value is
        // converted to AnimationEndCallback.
        AnimationEndCallback res0 = (rets.length > 0 && !rets[0].isNil() ) ? JavaTypeConverter.fromGlobals(getGlobals()).toJava(rets[0], AnimationEndCallback.class) : null;
        ((UDFrameAnimation) this.javaUserdata).setEndCallback(res0);
        return null;
    }

}
