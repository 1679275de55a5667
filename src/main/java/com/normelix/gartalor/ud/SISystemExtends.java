/*
 * Provides a singleton system object for Lua that reports the app version code and version name
 * from the `AppInfoProvider` found through `ServiceLocator`. It also opens the app's page in the
 * market app.
 */
package com.normelix.gartalor.ud;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;
import com.talvetra.mls.fun.lt.SISystem;

import base.AppContext;
import app.env.AppInfoProvider;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

import app.router.ServiceLocator;

@MLN(type = MLN.Type.Singleton)
@LuaClass
public class SISystemExtends extends SISystem {
    /**
     * The Lua argument array is ignored; only the globals reach the superclass.
     */
    public SISystemExtends(Globals g, LuaValue[] lv){
        super(g);
    }

    @Override
    @LuaBridge
    public int AppVersion() {
            AppInfoProvider appInfo = ServiceLocator.get(AppInfoProvider.class);
            return appInfo.getVersionCode();
    }

    @LuaBridge
    public String AppVersionString() {
        AppInfoProvider appInfo = ServiceLocator.get(AppInfoProvider.class);
        return appInfo.getVersionName();
    }

    @LuaBridge
    public void jumpAppShore(){
        Context context = AppContext.getContext();
        try {
            // The market URI is built from this app's package name. Any exception, such as having
            // no app to handle the URI, is printed and swallowed, so the Lua caller sees no error.
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // 268435456 equals `Intent.FLAG_ACTIVITY_NEW_TASK`, which Android requires when
            // starting an activity from a context that is not an Activity.
            intent.addFlags(268435456);
            context.startActivity(intent);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
