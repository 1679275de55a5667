/*
 * Exposes a UDFrameAnimation to Lua scripts. Each Lua-callable method reads its arguments from the
 * LuaValue array, converts them to floats, ints or Java objects, forwards them to the wrapped
 * animation and returns null. The wrapped animation comes either from an existing Java object or
 * from a new instance built for a native pointer. Equality compares the wrapped objects. Garbage
 * collection drops the wrapper's reference and, only when the animation's globals are destroyed,
 * detaches it from its view, destroys its callback and cancels it.
 */
package com.talvetra.mls.fun.ud;

import com.talvetra.mls.annotation.CreatedByApt;
import com.talvetra.mls.fun.ud.view.UDView;

import ni.AnimationEndCallback;

import org.luaj.vm2.Globals;
import org.luaj.vm2.JavaUserdata;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.utils.LuaApiUsed;

import ui.JavaTypeConverter;

@LuaApiUsed
@CreatedByApt
public class UDFrameAnimation_udwrapper extends JavaUserdata
{
    public UDFrameAnimation_udwrapper(Globals globals, Object javaUserdata)
    {
        super(globals, javaUserdata);
    }

    /**
     * After the super call, the wrapped object is replaced with one built by newUserdata from the
     * same varargs.
     */
    public UDFrameAnimation_udwrapper(long jptr, LuaValue[] varargs) {
        super(jptr, varargs);
        javaUserdata = newUserdata(varargs);
    }

    @Override
    public UDFrameAnimation getJavaUserdata() {
        return (UDFrameAnimation) javaUserdata;
    }

    /**
     * The argument values are not read; the new animation receives only this wrapper's globals.
     */
    public Object newUserdata(LuaValue[] values){
        return new UDFrameAnimation(globals);
    }

    public static final String[] methods = {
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
        "setEndCallback",
    };

    @Override
    @LuaApiUsed
    public String toString()
    {
        // String.valueOf yields "null" once garbage collection has cleared the wrapped object.
        return String.valueOf(javaUserdata);
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        if (o == this)
            return true;
        // Requiring the exact same class guarantees the LuaUserdata casts below succeed; a
        // subclass instance is never equal.
        if (o.getClass() != this.getClass())
            return false;

        // With no wrapped object, equality holds only if the other wrapper is also empty, so two
        // collected wrappers compare equal.
        if (javaUserdata != null)
            return javaUserdata.equals(((LuaUserdata) o).getJavaUserdata());
        else
            return ((LuaUserdata) o).getJavaUserdata() == null;
    }

    
	@LuaApiUsed
	    public LuaValue[] setTranslateXTo(LuaValue[] an){
        // The first argument is read without a length check, so the Lua call must pass at least
        // one value; the double is narrowed to float.
        float _x = (float) an[0].toDouble();
		((UDFrameAnimation)javaUserdata).setTranslateXTo(_x);
		return null;
    }

    
	@LuaApiUsed
	    public LuaValue[] setTranslateYTo(LuaValue[] an){
        float _y = (float) an[0].toDouble();
		((UDFrameAnimation)javaUserdata).setTranslateYTo(_y);
		return null;
    }

    
	@LuaApiUsed
	    public LuaValue[] setTranslateX(LuaValue[] an){
        // Two-value setters take the "by" value first and the "to" value second, both narrowed to
        // float.
        float _xBy = (float) an[0].toDouble();
        float _xTo = (float) an[1].toDouble();
		((UDFrameAnimation)javaUserdata).setTranslateX(_xBy, _xTo);
		return null;
    }

    
	@LuaApiUsed
	    public LuaValue[] setTranslateY(LuaValue[] an){
        float _yBy = (float) an[0].toDouble();
        float _yTo = (float) an[1].toDouble();
		((UDFrameAnimation)javaUserdata).setTranslateY(_yBy, _yTo);
		return null;
    }

    
	@LuaApiUsed
	    public LuaValue[] setScaleWidthTo(LuaValue[] an){
        float _w = (float) an[0].toDouble();
		((UDFrameAnimation)javaUserdata).setScaleWidthTo(_w);
		return null;
    }

    
	@LuaApiUsed
	    public LuaValue[] setScaleHeightTo(LuaValue[] an){
        float _h = (float) an[0].toDouble();
		((UDFrameAnimation)javaUserdata).setScaleHeightTo(_h);
		return null;
    }

    
	@LuaApiUsed
	    public LuaValue[] setScaleWidth(LuaValue[] an){
        float _wBy = (float) an[0].toDouble();
        float _wTo = (float) an[1].toDouble();
		((UDFrameAnimation)javaUserdata).setScaleWidth(_wBy, _wTo);
		return null;
    }

    
	@LuaApiUsed
	    public LuaValue[] setScaleHeight(LuaValue[] an){
        float _hBy = (float) an[0].toDouble();
        float _hTo = (float) an[1].toDouble();
		((UDFrameAnimation)javaUserdata).setScaleHeight(_hBy, _hTo);
		return null;
    }

    
	@LuaApiUsed
	    public LuaValue[] setAlpha(LuaValue[] an){
        float _alphaBy = (float) an[0].toDouble();
        float _alphaTo = (float) an[1].toDouble();
		((UDFrameAnimation)javaUserdata).setAlpha(_alphaBy, _alphaTo);
		return null;
    }

    
	@LuaApiUsed
	    public LuaValue[] setAlphaTo(LuaValue[] an){
        float _alpha = (float) an[0].toDouble();
		((UDFrameAnimation)javaUserdata).setAlphaTo(_alpha);
		return null;
    }

    
	@LuaApiUsed
	    public LuaValue[] setBgColor(LuaValue[] an){
        // Missing or nil arguments become null instead of being converted, so setBgColor(nil, c)
        // forwards null as the from color and the converted c as the to color.
        UDColor _fromColor = an.length > 0 && !an[0].isNil() ? JavaTypeConverter.fromGlobals(getGlobals()).toJava(an[0], UDColor.class) : null;
        UDColor _toColor = an.length > 1 && !an[1].isNil() ? JavaTypeConverter.fromGlobals(getGlobals()).toJava(an[1], UDColor.class) : null;
		((UDFrameAnimation)javaUserdata).setBgColor(_fromColor, _toColor);
		return null;
    }

    
	@LuaApiUsed
	    public LuaValue[] setBgColorTo(LuaValue[] an){
        // Same nil-or-absent rule as setBgColor, applied to the single color argument.
        UDColor _color = an.length > 0 && !an[0].isNil() ? JavaTypeConverter.fromGlobals(getGlobals()).toJava(an[0], UDColor.class) : null;
		((UDFrameAnimation)javaUserdata).setBgColorTo(_color);
		return null;
    }

    
	@LuaApiUsed
	    public LuaValue[] needRepeat(LuaValue[] an){
		((UDFrameAnimation)javaUserdata).needRepeat();
		return null;
    }

    
	@LuaApiUsed
	    public LuaValue[] needAutoreverseRepeat(LuaValue[] an){
		((UDFrameAnimation)javaUserdata).needAutoreverseRepeat();
		return null;
    }

    
	@LuaApiUsed
	    public LuaValue[] repeatCount(LuaValue[] an){
        // Read with toInt and forwarded unchanged; no range is enforced here.
        int _count = an[0].toInt();
		((UDFrameAnimation)javaUserdata).repeatCount(_count);
		return null;
    }

    
	@LuaApiUsed
	    public LuaValue[] setDelay(LuaValue[] an){
        float _delay = (float) an[0].toDouble();
		((UDFrameAnimation)javaUserdata).setDelay(_delay);
		return null;
    }

    
	@LuaApiUsed
	    public LuaValue[] setDuration(LuaValue[] an){
        float _duration = (float) an[0].toDouble();
		((UDFrameAnimation)javaUserdata).setDuration(_duration);
		return null;
    }

    
	@LuaApiUsed
	    public LuaValue[] setInterpolator(LuaValue[] an){
        // The interpolator is forwarded as a raw integer from the first argument, with no
        // validation in this wrapper.
        int _interpolator = an[0].toInt();
		((UDFrameAnimation)javaUserdata).setInterpolator(_interpolator);
		return null;
    }

    
	@LuaApiUsed
	    public LuaValue[] start(LuaValue[] an){
        // Calling start with no argument or nil passes a null view to the animation.
        UDView _view = an.length > 0 && !an[0].isNil() ? JavaTypeConverter.fromGlobals(getGlobals()).toJava(an[0], UDView.class) : null;
		((UDFrameAnimation)javaUserdata).start(_view);
		return null;
    }

    
	@LuaApiUsed
	    public LuaValue[] setEndCallback(LuaValue[] an){
        // A nil or absent callback is forwarded as null rather than converted.
        AnimationEndCallback _animationEndCallback = an.length > 0 && !an[0].isNil() ? JavaTypeConverter.fromGlobals(getGlobals()).toJava(an[0], AnimationEndCallback.class) : null;
		((UDFrameAnimation)javaUserdata).setEndCallback(_animationEndCallback);
		return null;
    }

    
    @Override
    @LuaApiUsed
    public boolean __onLuaEq(Object o){
        // Lua's == on two wrappers uses the same wrapped-object comparison as equals.
        return equals(o);
    }

    @Override
    @LuaApiUsed
    public void __onLuaGc() {
        if (javaUserdata != null) {
            UDFrameAnimation _frameAnimation = (UDFrameAnimation) javaUserdata;
            // The wrapper's reference is cleared before any cleanup, so later calls through this
            // wrapper find no animation.
            javaUserdata = null;
            // Cleanup runs only when the animation's globals are already destroyed; otherwise the
            // animation keeps its view, target and callback.
            if (_frameAnimation.globals.isDestroyed()) {
                if (_frameAnimation.targetView != null) {
                    // The view is told to remove this animation before the view reference is
                    // cleared, since afterward it could no longer be reached.
                    _frameAnimation.targetView.removeFrameAnimation(_frameAnimation);
                }
                _frameAnimation.targetView = null;
                _frameAnimation.target = null;

                if(_frameAnimation.callback != null){
                    // The callback is destroyed before its reference is dropped.
                    _frameAnimation.callback.destroy();
                }
                _frameAnimation.callback = null;
                // Cancel is called only after the view, target and callback references have been
                // cleared.
                _frameAnimation.cancel();
            }
            javaUserdata = null;
        }
        // The superclass collection hook runs on every call, even when no wrapped object remained.
        super.__onLuaGc();
    }

    
}
