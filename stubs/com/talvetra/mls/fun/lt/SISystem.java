// Stand-in for the maker's Lua UI framework (com.talvetra.mls; no registry serves it):
// com.talvetra.mls.fun.lt.SISystem, the System object that Lua scripts ask about the app. Only
// the members the app's subclass overrides: the app's version code and name, read from the
// package of the page's context.
package com.talvetra.mls.fun.lt;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.luaj.vm2.Globals;

public class SISystem {
    protected final Globals globals;

    public SISystem(Globals g) {
        this.globals = g;
    }

    private PackageInfo packageInfo() {
        Context context = globals != null && globals.n != null ? globals.n.context : null;
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public int AppVersion() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionCode : 0;
    }

    public String AppVersionString() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionName : null;
    }
}
