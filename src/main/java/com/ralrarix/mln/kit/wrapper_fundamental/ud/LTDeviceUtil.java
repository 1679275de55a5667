/*
 * Exposes static device helpers to Lua scripts: reading an OAID cached in shared preferences,
 * building a user agent string for a given mode, and starting an OAID request. requestOAID lazily
 * creates one shared OaidRequester on OaidManager and asks it to run with the application context.
 * When a callback is supplied, it first installs a hook on OaidManager.onResult that reads the
 * stored OAID back from preferences and hands it to the callback. If no application is available,
 * no request is issued.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.ud;

import android.app.Application;
import android.content.Context;

import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import prefs.SpUtils;
import ni.AnimationEndCallback;
import base.AppContext;
import shared.kit.mln.core.common.OaidManager;
import shared.kit.mln.core.common.OaidRequester;
import shared.kit.mln.core.common.OaidResultHandler;
import shared.kit.mln.core.common.UserAgentHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

@MLN(type = MLN.Type.Static)
@LuaClass(isStatic = true, isSingleton = true)
public class LTDeviceUtil {
    /**
     * Preference key for the OAID; both getOAID and the result hook read it with an empty-string
     * default.
     */
    private static final String OAID_KEY = "MLN_KIT_OAID";

    @LuaBridge
    public static String getOAID() {
        return SpUtils.getString(OAID_KEY, "");
    }

    @LuaBridge
    public static String getUserAgent(String mode) {
        return UserAgentHelper.getUserAgent(mode);
    }

    /**
     * Declares the Lua-side parameter as a one-argument function taking a String and returning
     * Unit, which the bridge converts into an AnimationEndCallback.
     */
    @LuaBridge(@LuaBridge.Func(params = @LuaBridge.Type(name = "callback",
            typeArgs = {
                    String.class, Unit.class
            },
            value = Function1.class)))
    public static void requestOAID(final AnimationEndCallback endCallback) {
        if (endCallback != null) {
            // OaidManager.onResult is shared static state, so each call with a callback replaces
            // the hook installed by any earlier call. The hook reads preferences at the moment it
            // runs, so it reports whatever is stored under OAID_KEY then.
            OaidManager.onResult = new Function0() {
                @Override
                public Object invoke() {
                    endCallback.call(SpUtils.getString(OAID_KEY, ""));
                    return null;
                }
            };
            // The requester is created once and reused by later calls on either branch.
            if (OaidManager.requester == null) {
                OaidManager.requester = new OaidRequester(new OaidResultHandler(), null);
            }
            Application application = AppContext.app;
            if (application != null) {
                Context applicationContext = application.getApplicationContext();
                if (applicationContext != null) {
                    OaidRequester requester = OaidManager.requester;
                    if (requester != null) {
                        // The second argument is true here and false in the branch without a
                        // callback; that flag is the only difference between the two requests.
                        requester.request(applicationContext, true);
                    }
                }
            }
        } else {
            // This branch leaves OaidManager.onResult untouched, so a hook from an earlier call
            // with a callback stays installed.
            if (OaidManager.requester == null) {
                OaidManager.requester = new OaidRequester(new OaidResultHandler(), null);
            }
            Application application = AppContext.app;
            if (application != null) {
                Context applicationContext = application.getApplicationContext();
                if (applicationContext != null) {
                    OaidRequester requester = OaidManager.requester;
                    if (requester != null) {
                        requester.request(applicationContext, false);
                    }
                }
            }
        }
    }
}
