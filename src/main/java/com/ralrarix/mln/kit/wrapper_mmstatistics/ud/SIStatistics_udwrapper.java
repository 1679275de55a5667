/*
 * Adapts SIStatistics to Lua. Each binding method unpacks the Lua argument array, casts
 * javaUserdata to SIStatistics, calls the method of the same name and returns null. newUserdata
 * creates the SIStatistics from this wrapper's globals, and __onLuaGc drops the page helper and
 * the userdata reference before the parent's cleanup. Equality compares the wrapped objects, so
 * two wrappers around equal SIStatistics instances are equal in Lua.
 */
package com.ralrarix.mln.kit.wrapper_mmstatistics.ud;

import com.talvetra.mls.annotation.CreatedByApt;
import com.talvetra.mls.fun.lt.SINavigator_udwrapper;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import lua.bridge.api.annotation.LuaBinding;

@LuaBinding
@CreatedByApt
public class SIStatistics_udwrapper extends SINavigator_udwrapper {
    /**
     * Each of the eleven names matches a binding method below with the same name.
     */
    public static final String[] methods = new String[] {"click", "normalExposure", "recommendExposure", "pvEnter", "pvExit", "task", "setUploadInterval", "clearRecommendExposure", "produce", "play", "uploadLog"};

    public SIStatistics_udwrapper(long j, LuaValue[] initWithJavaObjRPCGlobals) {
        super(j, initWithJavaObjRPCGlobals);
    }

    public SIStatistics_udwrapper(Globals globals, Object obj) {
        super(globals, obj);
    }

    @Override
    @LuaBinding
    public boolean __onLuaEq(Object o) {
        return equals(o);
    }

    @Override
    @LuaBinding
    public void __onLuaGc() {
        // Because javaUserdata is nulled here, a second collection call skips this block.
        if (javaUserdata != null) {
            SIStatistics ud = (SIStatistics) javaUserdata;
            javaUserdata = null;
            // Releases the helper, which was built around the SIStatistics instance.
            ud.pageHelper = null;
            javaUserdata = null;
        }
        super.__onLuaGc();
    }

    @Override
    @LuaBinding
    public java.lang.String toString() {
        return String.valueOf(javaUserdata);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Requires an exact class match, so a subclass instance is never equal.
        if (obj.getClass() != getClass()) {
            return false;
        }
        // The cast holds because the classes matched above; two wrappers with null userdata count
        // as equal.
        return javaUserdata != null ? javaUserdata.equals(((LuaUserdata) obj).getJavaUserdata()) : ((LuaUserdata) obj).getJavaUserdata() == null;
    }

    @LuaBinding
    public LuaValue[] click(LuaValue[] luaValueArr) {
        // The first argument must be a LuaTable or absent; an absent one becomes null, which
        // SIStatistics reports and ignores.
        LuaTable luaTable = (LuaTable) (luaValueArr.length > 0 ? luaValueArr[0] : null);
        ((SIStatistics) javaUserdata).click(luaTable);
        return null;
    }

    @LuaBinding
    public LuaValue[] normalExposure(LuaValue[] luaValueArr) {
        LuaTable luaTable = (LuaTable) (luaValueArr.length > 0 ? luaValueArr[0] : null);
        ((SIStatistics) javaUserdata).normalExposure(luaTable);
        return null;
    }

    @LuaBinding
    public LuaValue[] recommendExposure(LuaValue[] luaValueArr) {
        LuaTable luaTable = (LuaTable) (luaValueArr.length > 0 ? luaValueArr[0] : null);
        ((SIStatistics) javaUserdata).recommendExposure(luaTable);
        return null;
    }

    @LuaBinding
    public LuaValue[] clearRecommendExposure(LuaValue[] luaValueArr) {
        // A missing or non-string argument is passed on as null.
        String javaString = (luaValueArr.length <= 0 || !luaValueArr[0].isString()) ? null : luaValueArr[0].toJavaString();
        ((SIStatistics) javaUserdata).clearRecommendExposure(javaString);
        return null;
    }

    @LuaBinding
    public LuaValue[] pvEnter(LuaValue[] luaValueArr) {
        LuaTable luaTable = (LuaTable) (luaValueArr.length > 0 ? luaValueArr[0] : null);
        ((SIStatistics) javaUserdata).pvEnter(luaTable);
        return null;
    }

    @LuaBinding
    public LuaValue[] pvExit(LuaValue[] luaValueArr) {
        LuaTable luaTable = (LuaTable) (luaValueArr.length > 0 ? luaValueArr[0] : null);
        ((SIStatistics) javaUserdata).pvExit(luaTable);
        return null;
    }

    @LuaBinding
    public LuaValue[] task(LuaValue[] luaValueArr) {
        LuaTable luaTable = (LuaTable) (luaValueArr.length > 0 ? luaValueArr[0] : null);
        ((SIStatistics) javaUserdata).task(luaTable);
        return null;
    }

    @LuaBinding
    public LuaValue[] produce(LuaValue[] luaValueArr) {
        LuaTable luaTable = (LuaTable) (luaValueArr.length > 0 ? luaValueArr[0] : null);
        ((SIStatistics) javaUserdata).produce(luaTable);
        return null;
    }

    @LuaBinding
    public LuaValue[] play(LuaValue[] luaValueArr) {
        LuaTable luaTable = (LuaTable) (luaValueArr.length > 0 ? luaValueArr[0] : null);
        ((SIStatistics) javaUserdata).play(luaTable);
        return null;
    }

    @LuaBinding
    public LuaValue[] uploadLog(LuaValue[] luaValueArr) {
        ((SIStatistics) javaUserdata).uploadLog();
        return null;
    }

    @LuaBinding
    public LuaValue[] setUploadInterval(LuaValue[] luaValueArr) {
        // At least one argument is required, since index 0 is read without a length check.
        int i = luaValueArr[0].toInt();
        // taskName is null unless a second, string argument is given.
        String javaString = (luaValueArr.length <= 1 || !luaValueArr[1].isString()) ? null : luaValueArr[1].toJavaString();
        ((SIStatistics) javaUserdata).setUploadInterval(i, javaString);
        return null;
    }

    @Override
    public Object newUserdata(LuaValue[] luaValueArr) {
        // The Lua arguments are passed on as init values.
        return new SIStatistics(this.globals, luaValueArr);
    }

    @Override
    public SIStatistics getJavaUserdata() {
        return (SIStatistics) javaUserdata;
    }
}
