package com.mm.sdkdemo.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.utils.LuaApiUsed;

@CreatedByApt
@LuaApiUsed
public class VideoPlayer_sbwrapper {

	public static final String[] methods = new String[]{
        "startPlay"
	};

	@LuaApiUsed
    public static LuaValue[] startPlay(long ptr, LuaValue[] values){
		Globals g = Globals.getGlobalsByLState(ptr);
		// The url becomes null unless the first argument is a Lua string. The second and third
		// arguments default to false when they are missing.
		VideoPlayer.startPlay(g, values.length > 0 && values[0].isString() ? values[0].toJavaString() : null, values.length > 1 && values[1].toBoolean(), values.length > 2 && values[2].toBoolean());
		return null;
    }
}
