/*
 * Exposes the two UDVideoEditSetting values to Lua, with each method acting as getter with no
 * arguments and setter with one. Instances created from Lua wrap a fresh UDVideoEditSetting, and
 * equality compares the wrapped objects.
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
public class UDVideoEditSetting_udwrapper extends LuaUserdata{

	public static final String[] methods = new String[]{
		"bitRate",
		"maxDuration"
	};

	@LuaApiUsed
	public LuaValue[] bitRate(LuaValue[] args){
		if (args == null || args.length == 0){
			return LuaValue.varargsOf(LuaNumber.valueOf(getJavaUserdata().getBitRate()));
		}

		// bitRate is a long, so the argument is read as a double and cast rather than converted
		// with toInt, which would limit it to the int range.
		getJavaUserdata().setBitRate((long)args[0].toDouble());
		return null;
	}

	@LuaApiUsed
	public LuaValue[] maxDuration(LuaValue[] args){
		if (args == null || args.length == 0){
			return LuaValue.varargsOf(LuaNumber.valueOf(getJavaUserdata().getMaxDuration()));
		}

		// Arguments after the first are ignored.
		getJavaUserdata().setMaxDuration(args[0].toInt());
		return null;
	}

	public Object newUserdata(LuaValue[] args){
		return new UDVideoEditSetting();
	}

	public UDVideoEditSetting_udwrapper(Globals g, Object o){
		super(g, o);
	}

	public UDVideoEditSetting_udwrapper(long ptr, LuaValue[] values){
		super(ptr, values);
		// newUserdata ignores values, so Lua constructor arguments never preset either setting.
		javaUserdata = newUserdata(values);
	}

	@Override
	public UDVideoEditSetting getJavaUserdata(){
		return (UDVideoEditSetting) javaUserdata;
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

		// An exact class match is required before the wrapped objects are compared.
		if (o.getClass() != this.getClass()){
			return false;
		}

		// Two null payloads compare equal; a null payload never equals a non-null one.
		if (javaUserdata != null){
			return javaUserdata.equals(((LuaUserdata)o).getJavaUserdata());
		}
		return ((LuaUserdata)o).getJavaUserdata() == null;
	}

	@Override
	@LuaApiUsed
	public boolean __onLuaEq(Object o){
		return this.equals(o);
	}

	
}
