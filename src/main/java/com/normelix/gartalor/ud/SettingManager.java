/*
 * Static helpers for Lua that check a notification permission and open the matching system
 * settings screen. Both find the current context as the last activity in `ActivityStack` and do
 * nothing useful when there is none.
 */
package com.normelix.gartalor.ud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galravan.mdlog.MDLog;
import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import e.l.a.Permissions;
import e.l.a.PermissionUtils;
import app.face.ui.ActivityStack;

import java.util.ArrayList;
import java.util.List;

@LuaClass(isStatic = true)
@MLN(type = MLN.Type.Static)
public class SettingManager {

    // topmost activity of the stack, or null
    public static Context getCurrentContext() {
        try {
            // The last list entry is treated as the top. Any `Throwable` while reading the stack
            // is logged and turns into a null result.
            List<Activity> activities = ActivityStack.INSTANCE.activities;
            if (activities.size() > 0) {
                return activities.get(activities.size() - 1);
            }
        } catch (Throwable th) {
            MDLog.printErrStackTrace("SettingManager", th);
        }
        return null;
    }

    @LuaBridge
    public static boolean getPushEnable(){
        Context currentContext = getCurrentContext();
        if (currentContext != null) {
            // Checks the single permission string listed here. With no current activity the result
            // is false.
            return Permissions.isGranted(currentContext, PermissionUtils.asArrayList(new String[]{"android.permission.NOTIFICATION_SERVICE"}));
        }else {
            return false;
        }
    }

    @LuaBridge
    public static void openDeviceSetting(){
        Context currentContext = getCurrentContext();
        // With no current context the call silently does nothing.
        if (currentContext != null) {
            ArrayList permissions = PermissionUtils.asArrayList(new String[]{"android.permission.NOTIFICATION_SERVICE"});
            Activity activity = PermissionUtils.findActivity(currentContext);
            if (activity != null) {
                // When an Activity can be found, settings open for a result with request code
                // 1025, which goes back to that activity.
                activity.startActivityForResult(PermissionUtils.getSettingsIntent(activity, permissions), 1025);
            } else {
                Intent intent = PermissionUtils.getSettingsIntent(currentContext, permissions);
                // The new-task flag is added only for a context that is not an Activity, which
                // Android requires in that case.
                if (!(currentContext instanceof Activity)) {
                    intent.addFlags(268435456);
                }
                currentContext.startActivity(intent);
            }
        }
    }
}
