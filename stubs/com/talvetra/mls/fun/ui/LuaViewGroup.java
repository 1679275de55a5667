// Stand-in for the maker's Lua UI engine (no registry serves it): the root view of a Lua page,
// carrying its userdata and whether the page lets the back key close it; c() runs its Lua state
// again when the page comes back to the front (the host stops it on pause).
package com.talvetra.mls.fun.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.talvetra.mls.fun.globals.UDLuaView;

public class LuaViewGroup extends FrameLayout {
    private UDLuaView userdata;
    private boolean backKeyEnabled = true;

    public LuaViewGroup(Context context, UDLuaView userdata) {
        super(context);
        this.userdata = userdata;
    }

    public UDLuaView getUserdata() {
        return userdata;
    }

    public boolean getBackKeyEnabled() {
        return backKeyEnabled;
    }

    public void setBackKeyEnabled(boolean enabled) {
        backKeyEnabled = enabled;
    }

    public void c() {
        if (userdata != null) {
            userdata.getGlobals().setRunning(true);
        }
    }
}
