/*
 * Exposes the six integer camera settings of a UDCameraSetting to Lua, with one method per setting
 * that acts as both getter and setter. A call with no arguments returns the current value as a Lua
 * number. A call with an argument converts the first argument with toInt, passes it to the
 * matching setter and returns nothing. Instances created from Lua get a fresh UDCameraSetting
 * through newUserdata, while the Globals constructor wraps an object supplied from Java. Equality,
 * including Lua ==, compares the wrapped objects.
 */
package com.mm.sdkdemo.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.utils.LuaApiUsed;

@CreatedByApt
@LuaApiUsed
public class UDCameraSetting_udwrapper extends LuaUserdata{

	/**
	 * Lua-visible method names; each entry matches a method of the same name below.
	 */
	public static final String[] methods = new String[]{
		"bitRate",
        "frameRate",
        "resolution",
        "videoScale",
        "minDuration",
        "maxDuration"
	};

	@LuaApiUsed
	public LuaValue[] bitRate(LuaValue[] args){
		// A null or empty argument array marks a read, so the value is boxed into a one-element
		// vararg.
		if (args == null || args.length == 0){
			return LuaValue.varargsOf(LuaNumber.valueOf(getJavaUserdata().getBitRate()));
		}

		// Any arguments after the first are ignored.
		getJavaUserdata().setBitRate(args[0].toInt());
		return null;
	}

	@LuaApiUsed
	public LuaValue[] frameRate(LuaValue[] args){
		if (args == null || args.length == 0){
			return LuaValue.varargsOf(LuaNumber.valueOf(getJavaUserdata().getFrameRate()));
		}

		getJavaUserdata().setFrameRate(args[0].toInt());
		return null;
	}

	@LuaApiUsed
	public LuaValue[] resolution(LuaValue[] args){
		if (args == null || args.length == 0){
			return LuaValue.varargsOf(LuaNumber.valueOf(getJavaUserdata().getResolution()));
		}

		getJavaUserdata().setResolution(args[0].toInt());
		return null;
	}

	@LuaApiUsed
	public LuaValue[] videoScale(LuaValue[] args){
		if (args == null || args.length == 0){
			return LuaValue.varargsOf(LuaNumber.valueOf(getJavaUserdata().getVideoScale()));
		}

		getJavaUserdata().setVideoScale(args[0].toInt());
		return null;
	}

	@LuaApiUsed
	public LuaValue[] minDuration(LuaValue[] args){
		if (args == null || args.length == 0){
			return LuaValue.varargsOf(LuaNumber.valueOf(getJavaUserdata().getMinDuration()));
		}

		getJavaUserdata().setMinDuration(args[0].toInt());
		return null;
	}

	@LuaApiUsed
	public LuaValue[] maxDuration(LuaValue[] args){
		if (args == null || args.length == 0){
			return LuaValue.varargsOf(LuaNumber.valueOf(getJavaUserdata().getMaxDuration()));
		}

		getJavaUserdata().setMaxDuration(args[0].toInt());
		return null;
	}

	public Object newUserdata(LuaValue[] args){
		return new UDCameraSetting();
	}

	public UDCameraSetting_udwrapper(Globals g, Object o){
		super(g, o);
	}

	public UDCameraSetting_udwrapper(long ptr, LuaValue[] values){
		super(ptr, values);
		// newUserdata ignores values, so constructor arguments passed from Lua never preset any
		// setting.
		javaUserdata = newUserdata(values);
	}

	@Override
	public UDCameraSetting getJavaUserdata(){
		return (UDCameraSetting) javaUserdata;
	}

	@Override
	@LuaApiUsed
	public String toString(){
		return String.valueOf(javaUserdata);
	}

	@Override
	public boolean equals(Object o){
		if (o == null){
			return false;
		}

		if (o == this){
			return true;
		}

		// An exact class match is required, so a subclass or another wrapper type never compares
		// equal.
		if (o.getClass() != this.getClass()){
			return false;
		}

		// Two wrappers with null payloads compare equal; a null payload never equals a non-null
		// one.
		if (javaUserdata != null){
			return javaUserdata.equals(((LuaUserdata)o).getJavaUserdata());
		}
		return ((LuaUserdata)o).getJavaUserdata() == null;
	}

	@Override
	@LuaApiUsed
	public boolean __onLuaEq(Object o){
		// Lua equality uses the same payload comparison as equals.
		return this.equals(o);
	}

	
}
