/*
 * Exposes a HomeBadgeManager instance to Lua scripts as userdata. Lua calls to badgeCount and
 * listenerBadgeChange are forwarded to the wrapped object, converting the callback argument and
 * the numeric result between Lua and Java. When Lua collects the userdata, the wrapped manager is
 * unregistered from UnreadManager before the reference is dropped. Equality compares the wrapped
 * objects rather than the wrappers.
 */
package com.normelix.gartalor.ud;

import com.galravan.photonim.imbase.session.UnreadManager;
import com.talvetra.mls.annotation.CreatedByApt;

import ni.AnimationEndCallback;
import ui.JavaTypeConverter;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import lua.bridge.api.annotation.LuaBinding;

@LuaBinding
@CreatedByApt
public class HomeBadgeManager_udwrapper extends org.luaj.vm2.LuaUserdata
{

    /**
     * Wraps an existing Java object supplied by the caller.
     */
    public HomeBadgeManager_udwrapper(Globals globals, Object javaUserdata)
    {
        super(globals, javaUserdata);
    }

    @Override
    public HomeBadgeManager getJavaUserdata()
    {
        return (HomeBadgeManager) javaUserdata;
    }

    @Override
    @LuaBinding
    public void __onLuaGc()
    {
        // Clearing javaUserdata after unregistering makes a repeated collection call skip the
        // unregister step.
        if (javaUserdata != null)
        {
            HomeBadgeManager jud = (HomeBadgeManager) javaUserdata;
            UnreadManager.INSTANCE.unregisterUnreadListener(jud);
            javaUserdata = null;
        }
        super.__onLuaGc();
    }

    @Override
    @LuaBinding
    public String toString()
    {
        return String.valueOf(javaUserdata);
    }

    @Override
    @LuaBinding
    public boolean __onLuaEq(Object other)
    {
        return equals(other);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (obj == this)
        {
            return true;
        }
        if (obj.getClass() != getClass())
        {
            return false;
        }
        // Two wrappers of the same class are equal when their wrapped objects are equal, or when
        // both wrap null.
        if (javaUserdata != null)
        {
            return javaUserdata.equals(((LuaUserdata) obj).getJavaUserdata());
        }
        return ((LuaUserdata) obj).getJavaUserdata() == null;
    }

    @LuaBinding
    public LuaValue[] listenerBadgeChange(LuaValue[] __vars)
    {
        // A missing or nil first argument becomes a null callback passed to the manager.
        AnimationEndCallback callback = __vars.length > 0 && !__vars[0].isNil() ? JavaTypeConverter.fromGlobals(getGlobals()).toJava(__vars[0], AnimationEndCallback.class) : null;
        ((HomeBadgeManager) javaUserdata).listenerBadgeChange(callback);
        return null;
    }

    @LuaBinding
    public LuaValue[] badgeCount(LuaValue[] __vars)
    {
        return LuaValue.varargsOf(LuaNumber.valueOf(((HomeBadgeManager) javaUserdata).badgeCount()));
    }

    public static final String[] methods = new String[] {
            "badgeCount",
            "listenerBadgeChange"
    };

    /**
     * Construction from Lua: newUserdata ignores the arguments and always creates a fresh
     * HomeBadgeManager.
     */
    public HomeBadgeManager_udwrapper(long luaState, LuaValue[] __vars)
    {
        super(luaState, __vars);
        javaUserdata = newUserdata(__vars);
    }

    public Object newUserdata(LuaValue[] __vars)
    {
        return new HomeBadgeManager();
    }
}
